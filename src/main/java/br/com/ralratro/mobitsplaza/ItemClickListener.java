/*
 * Handles taps on list items for five screens, chosen by the action code fixed at construction,
 * with target holding the screen the tap belongs to. Each branch uses position to pick the tapped
 * element, either from the screen's adapter or from its backing list. The branch then opens a
 * detail screen with that element as an extra, logs analytics, or hands the element to the
 * screen's own methods. Codes 0 to 3 are handled explicitly and any other code is treated as the
 * notes list, so target must match the type its code casts to.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.mall.model.Offer;
import app.mall.model.Espetaculo;
import app.mall.model.Event;
import app.mall.model.Filme;
import app.mall.model.Offer2;
import app.mall.model.Promotion;
import app.mall.model.Store;
import app.mall.model.Tag;

/**
 * List item click listener shared by several screens; the action code selects what the target does.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Codes 0 to 3 select a branch; every other value falls to the notes-list default.
     */
    public final int action;
    public final Object target;
    public ItemClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (action) {
            case 0:
                GaleriaFotosOfertaFragment localGaleriaFotosOfertaFragment = (GaleriaFotosOfertaFragment) target;
                // position indexes the offer's photoUrls list directly, so the grid must show
                // those URLs in the same order and count.
                String str1 = (String) localGaleriaFotosOfertaFragment.oferta.photoUrls().get(position);
                // The opened screen's class comes from screenRegistry, and the intent carries only
                // the photo URL.
                Intent localIntent5 = new Intent(localGaleriaFotosOfertaFragment.requireActivity().getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(FotoVitrineZoomActivity.class).getClass());
                localIntent5.putExtra("urlFoto", str1);
                localGaleriaFotosOfertaFragment.startActivity(localIntent5);
                return;

            case 1:

                ListarCuponsFragment listarCuponsFragment = (ListarCuponsFragment) target;
                // The coupon comes from the fragment's adapter and is opened through the hosting
                // ProgramaDeFidelidadeActivity, which must be the fragment's listener.
                Offer localCoupon7 = (Offer) listarCuponsFragment.adapter.getItem(position);
                ProgramaDeFidelidadeActivity localProgramaDeFidelidadeActivity = (ProgramaDeFidelidadeActivity) listarCuponsFragment.listener;
                Offer localCoupon8 = localCoupon7;
                Intent localIntent3 = new Intent(localProgramaDeFidelidadeActivity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(VerCupomActivity.class).getClass());
                // This putExtra overload compiles only because Offer is Parcelable or
                // Serializable.
                localIntent3.putExtra("cupom", localCoupon8);
                localProgramaDeFidelidadeActivity.startActivity(localIntent3);
                return;

            case 2:

                DestaquesActivity localDestaquesActivity = (DestaquesActivity) target;
                Tag localTag = (Tag) localDestaquesActivity.adaptadorResultados.getItem(position);
                Bundle localBundle5 = new Bundle();
                // Two events of the same name are logged with one bundle: the first carries
                // category, item type and id, and the second adds the search term to those keys.
                localBundle5.putString("categoria", localDestaquesActivity.truncate(localDestaquesActivity.getString(R.string.ga_busca_inteligente)));
                localBundle5.putString("item_tipo", localDestaquesActivity.truncate(localTag.fourth));
                localBundle5.putString("item_id", localDestaquesActivity.truncate(localTag.third));
                localDestaquesActivity.analytics.logEvent(localBundle5, "selecionar_item_na_lista");
                localBundle5.putString("termo", localDestaquesActivity.truncate(localDestaquesActivity.termoBusca));
                localDestaquesActivity.analytics.logEvent(localBundle5, "selecionar_item_na_lista");
                // The type checks below run in order and the first matching type wins; a value of
                // any type not listed does nothing.
                Object localObject2 = localTag.data;
                // The result's type decides which screen opens; no data means the mall services list
                if (localObject2 == null) {
                    Intent localIntent2 = new Intent(localDestaquesActivity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ListarServicosDoShoppingActivity.class).getClass());
                    // Marks the services list as opened from the smart search.
                    localIntent2.putExtra("veioDaBuscaInteligente", true);
                    // Every screen started from this branch uses request code 1, so results reach
                    // DestaquesActivity under one code whatever was opened.
                    localDestaquesActivity.startActivityForResult(localIntent2, 1);
                    return;

                } else if ((localObject2 instanceof Event)) {
                    localDestaquesActivity.abrirEvento((Event) localObject2);
                    return;

                } else if ((localObject2 instanceof Filme)) {
                    localDestaquesActivity.abrirFilme((Filme) localObject2);
                    return;

                } else if ((localObject2 instanceof Store)) {
                    Store localStore = (Store) localObject2;
                    Intent localIntent7 = new Intent(localDestaquesActivity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(LojaActivity.class).getClass());
                    localIntent7.putExtra("loja", localStore);
                    localDestaquesActivity.startActivityForResult(localIntent7, 1);
                    return;

                } else if ((localObject2 instanceof Offer2)) {
                    Offer2 localOferta = (Offer2) localObject2;
                    Intent localIntent6 = new Intent(localDestaquesActivity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(GaleriaFotosOfertaActivity.class).getClass());
                    localIntent6.putExtra("oferta", localOferta);
                    localDestaquesActivity.startActivityForResult(localIntent6, 1);
                    return;

                } else if ((localObject2 instanceof Promotion)) {
                    localDestaquesActivity.abrirPromocao((Promotion) localObject2);
                    return;

                } else if ((localObject2 instanceof Espetaculo)) {
                    Espetaculo localEspetaculo = (Espetaculo) localObject2;
                    Intent localIntent8 = new Intent(localDestaquesActivity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(EspetaculoActivity.class).getClass());
                    localIntent8.putExtra("espetaculo", localEspetaculo);
                    localDestaquesActivity.startActivityForResult(localIntent8, 1);
                    return;

                } else if ((localObject2 instanceof Offer)) {
                    Offer localCoupon = (Offer) localObject2;
                    localDestaquesActivity.abrirCupom(localCoupon);
                    return;

                } else {
                    return;
                }

            case 3:

                ListarCuponsActivity listarCuponsActivity = (ListarCuponsActivity) target;
                // The coupon is read from couponAdapter, then the selection is recorded, then the
                // coupon is passed to the activity's click handling, in that order.
                Offer localCoupon9 = (Offer) listarCuponsActivity.couponAdapter.getItem(position);
                listarCuponsActivity.trackItemSelected(localCoupon9);
                listarCuponsActivity.onCouponClick(localCoupon9);
                return;

            default:

                ListarNotasFragment listarNotasFragment;
                Intent localIntent;
                Bundle localBundle;
                {
                    listarNotasFragment = (ListarNotasFragment) target;
                    localIntent = new Intent(listarNotasFragment.getActivity(), RalratroPlazaApplication.screenRegistry.resolve(NotaActivity.class).getClass());
                    localBundle = new Bundle();
                    // NotaActivity receives the whole notes list and the tapped index instead of a
                    // single note; putParcelableArrayList needs the list to be an ArrayList of
                    // Parcelable elements.
                    localBundle.putParcelableArrayList("notas", listarNotasFragment.notas);
                    localBundle.putInt("posicao", position);
                }
                // The bundle is attached as extras, so notas and posicao appear as keys directly
                // on the intent.
                localIntent.putExtras(localBundle);
                listarNotasFragment.startActivity(localIntent);

        }
    }
}
