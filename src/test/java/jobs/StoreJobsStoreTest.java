/*
 * Robolectric tests of one store's screen and the screens it opens: details and phone, SMS invite,
 * favouriting with its device registration, the coupons, the showcase and the promotion. Most
 * tests reach the store through the store helper, which opens a list and taps a row, as a user
 * does. Results are checked either in the intents the screen starts, in the local favourites
 * through EntityListLoader, or over HTTP against the backend that StoreJobsTest starts before each
 * test.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.mall.model.Offer2;
import app.mall.model.Promotion;
import br.com.ralratro.mobitsplaza.LojaActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import favoritos.EntityListLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import start.AppStart;

/** C5-C10: a store's screen and what it opens. */
public class StoreJobsStoreTest extends StoreJobsTest {

    /** Opens the store the way the user does: from its list. */
    static Activity store(String list, String name) throws Exception {
        // Opens the list, taps the row whose texts include the name, and launches the screen the
        // tap started.
        Activity screen = open(list);
        tapRow(screen, name);
        return launch(next(screen));
    }

    @Test
    public void storeShowsItsDetailsAndDialsItsPhone() throws Exception {
        Activity store = store("ListarLojasActivity", "Aurora Calçados");
        List<String> shown = shown(store);
        assertTrue(shown.contains("Calçados femininos e masculinos."));
        click(store, R.id.bt_ir_telefone);
        Intent dial = next(store);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Either form of the number is accepted, with or without the dash; the data string is the
        // failure message.
        assertTrue(dial.getDataString(), dial.getDataString().contains("4000-2001") || dial.getDataString().contains("40002001"));
    }

    @Test
    public void inviteAFriendToAFoodStoreBySms() throws Exception {
        Activity store = store("ListarLojasAlimentacaoActivity", "Cantina Vesúvio");
        shadowOf(store).clickMenuItem(R.id.menu_bt_convidar);
        // The invite menu opens a list dialog, and its second item is the one that produces the
        // SMS intent checked below.
        choose(1);
        Intent sms = next(store);
        // The SMS intent has no recipient, only the scheme.
        assertEquals("sms:", sms.getDataString());
        // The message body names the store being shared.
        assertTrue(sms.getStringExtra("sms_body").contains("Cantina Vesúvio"));
    }

    @Test
    public void favouriteIsRegisteredWithTheDevice() throws Exception {
        // The device token is saved before the store is favourited, so the favourite registration
        // carries this token.
        RalratroPlazaApplication.saveGcmToken("token-c7");
        Activity store = store("ListarLojasActivity", "Aurora Calçados");
        click(store, R.id.bt_favoritar_loja);
        // Gives the registration request time to reach the backend.
        AppStart.settle(1000);
        // Reads back from the backend the alert stored under the same token used in its path.
        HttpURLConnection c = (HttpURLConnection) new URL(RalratroPlazaApplication.getBaseUrl() + "/alertas/token-c7.json").openConnection();
        try (InputStream in = c.getInputStream()) {
            JSONObject alert = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // optInt gives 0 when loja_id is missing, so a missing registration fails here as a
            // wrong id instead of throwing.
            assertEquals(alert.toString(), 1, alert.optInt("loja_id"));
        }
    }

    @Test
    public void unfavouritingAStoreWhoseFavouriteWasRemovedElsewhere() throws Exception {
        Activity store = store("ListarLojasActivity", "Aurora Calçados");
        click(store, R.id.bt_favoritar_loja);
        EntityListLoader favourites = new EntityListLoader(app());
        // Removes the favourite behind the open screen's back, so the screen still shows the store
        // as favoured.
        favourites.excluir(favourites.buscarPorLoja(1).id);
        // The second click has to cope with the record already gone and must not leave a favourite
        // for the store behind.
        click(store, R.id.bt_favoritar_loja);
        assertNull(favourites.buscarPorLoja(1));
    }

    @Test
    public void aStoreWithoutCouponsShowsItsEmptyListWithoutTheLoadingDialog() throws Exception {
        Activity list = open("ListarLojasAreaExpansaoActivity", "area", app().getString(R.string.area_loja_expansao));
        tapRow(list, "Esporte Total");
        // Launched from the area list, where this store is found.
        Activity store = launch(next(list));
        ((LojaActivity) store).lojaFragment.irParaCupons();
        Activity coupons = launch(next(store));
        // The most recently created dialog must not be showing once the coupon screen has
        // launched.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The empty-list message is shown; the texts on screen are the failure message.
        assertTrue(shown(coupons).toString(), shown(coupons).contains(coupons.getString(R.string.nao_ha_cupons)));
    }

    @Test
    public void showcaseListsOffersAndOpensTheirPhotos() throws Exception {
        Activity store = store("ListarLojasActivity", "Aurora Calçados");
        click(store, R.id.bt_ir_vitrine_loja);
        Activity offers = launch(next(store));
        List<String> shown = shown(offers);
        assertTrue(shown.contains("Tênis de corrida"));
        tapRow(offers, "Tênis de corrida");
        Intent gallery = next(offers);
        // The gallery intent carries the tapped offer as a parcelable extra.
        assertEquals("Tênis de corrida", ((Offer2) gallery.getParcelableExtra("oferta")).name);
        // The launched gallery shows the offer's price among its texts.
        assertTrue(shown(launch(gallery)).toString().contains("299,90"));
    }

    @Test
    public void storePromotionOpens() throws Exception {
        Activity store = store("ListarLojasActivity", "Aurora Calçados");
        click(store, R.id.bt_ir_promos);
        // Gives the promotion request time to finish before the started intent is read.
        AppStart.settle(1000);
        Intent promo = next(store);
        // The started intent carries the promotion as a parcelable extra.
        assertEquals("Semana do Calçado", ((Promotion) promo.getParcelableExtra("promocao")).name);
    }
}
