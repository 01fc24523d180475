/*
 * Routes one click to a single action chosen by the mode given at construction. The owner is cast
 * to whatever that mode expects, either the service adapter or the highlights screen, and the item
 * is cast to that mode's model type. Each case returns as soon as its action is started, so one
 * click triggers at most one action.
 */
package androidx.appcompat.widget;

import android.content.Intent;
import android.view.View;

import app.mall.model.Event;
import app.mall.model.NewsItem;
import app.mall.model.Offer;
import app.mall.model.Promotion;
import app.mall.model.Voucher;
import app.adapter.ServicoExpandableAdapter;
import app.utils.IntentLauncher;

import br.com.ralratro.mobitsplaza.NoticiaActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.DestaquesActivity;

/**
 * "See details" of one home highlight (shoppingmueller DestaquesActivity): mode 5 opens the event,
 * 6 the news item, 7 the promotion and 8 the coupon. Mode 4 is a service contact button
 * (ServicoExpandableAdapter): the item's count is its type, 1 phone, 2 whatsapp, 3 e-mail, 4 link.
 * Other modes do nothing here.
 */
public final class DetailsClickListener implements View.OnClickListener {
    /**
     * Cast to ServicoExpandableAdapter in mode 4 and to DestaquesActivity in modes 5 to 8, so an
     * owner of another type throws ClassCastException on click.
     */
    public final Object owner;
    public final int mode;
    public final Object item;

    public DetailsClickListener(Object owner, int mode, Object item) {
        this.owner = owner;
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 4: {
                Voucher contato = (Voucher) item;
                IntentLauncher launcher = ((ServicoExpandableAdapter) owner).intentLauncher;
                // The contact value is read from title. Any count other than 1, 2 or 3 (for
                // example 0 or 9) falls through to the web page call, which passes description
                // first and title second.
                if (contato.count == 1) {
                    launcher.dialPhone(contato.title);
                } else if (contato.count == 2) {
                    launcher.openWhatsApp(contato.title);
                } else if (contato.count == 3) {
                    // E-mail passes empty strings for the two remaining arguments.
                    launcher.sendEmail(contato.title, "", "");
                } else {
                    launcher.openWebPageWithTitle(contato.description, contato.title);
                }
                return;
            }
            case 5:
                ((DestaquesActivity) owner).abrirEvento((Event) item);
                return;
            case 6:
                DestaquesActivity activity = (DestaquesActivity) owner;
                // The started class is the runtime class of whatever the application's screen
                // registry returns for NoticiaActivity. The item travels under the "noticia"
                // extra, so NewsItem must be a type that Intent.putExtra accepts.
                Intent intent = new Intent(activity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(NoticiaActivity.class).getClass());
                intent.putExtra("noticia", (NewsItem) item);
                activity.startActivity(intent);
                return;
            case 7:
                ((DestaquesActivity) owner).abrirPromocao((Promotion) item);
                return;
            case 8:
                ((DestaquesActivity) owner).abrirCupom((Offer) item);
                return;
            default:
                return;
        }
    }
}
