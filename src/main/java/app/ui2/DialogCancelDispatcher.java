/*
 * One cancel listener shared by many screens: mode picks the type the target is cast to and what
 * cancelling its dialog does. Modes 0 and 2 finish the screen. Every other mode cancels the
 * screen's pending BaseRequest and nulls the field so it no longer points at a cancelled request.
 * Modes 0 to 20 each have a case, and any other value, including a negative one, is treated as
 * ShoppingActivity. The target must be the type its mode expects, otherwise the cast throws
 * ClassCastException when the dialog is cancelled.
 */
package app.ui2;

import android.content.DialogInterface;

import app.request.BaseRequest;

import br.com.ralratro.mobitsplaza.EditarContaActivity;
import br.com.ralratro.mobitsplaza.EventoActivity;
import br.com.ralratro.mobitsplaza.ExtratoFidelidadeActivity;
import br.com.ralratro.mobitsplaza.ExtratoNEPOSActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsTipoActivity;
import br.com.ralratro.mobitsplaza.ListarEspetaculosActivity;
import br.com.ralratro.mobitsplaza.ListarEventosActivity;
import br.com.ralratro.mobitsplaza.ListarFavoritosActivity;
import br.com.ralratro.mobitsplaza.ListarFilmesActivity;
import br.com.ralratro.mobitsplaza.ListarLojasActivity;
import br.com.ralratro.mobitsplaza.ListarLojasComTagActivity;
import br.com.ralratro.mobitsplaza.ListarMeusCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarNotasActivity;
import br.com.ralratro.mobitsplaza.ListarNoticiasActivity;
import br.com.ralratro.mobitsplaza.ListarOfertasActivity;
import br.com.ralratro.mobitsplaza.ListarPromocoesActivity;
import br.com.ralratro.mobitsplaza.ListarServicosDoShoppingActivity;
import br.com.ralratro.mobitsplaza.LojaActivity;
import br.com.ralratro.mobitsplaza.LojaFragment;
import br.com.ralratro.mobitsplaza.PromocaoActivity;
import br.com.ralratro.mobitsplaza.ShoppingActivity;

public final class DialogCancelDispatcher implements DialogInterface.OnCancelListener {

    /**
     * Selects the case in onCancel and stays fixed for the listener's lifetime.
     */
    public final int mode;
    /**
     * Screen or fragment that the cancel acts on; it is stored untyped and cast according to mode.
     */
    public final Object target;

    public DialogCancelDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Object target = this.target;

        switch (mode) {
            // Cancelling the EditarContaActivity dialog finishes that activity instead of
            // cancelling a request.
            case 0:
                ((EditarContaActivity) target).finish();
                return;
            case 1:
                // EventoActivity keeps its pending request in the field named request.
                EventoActivity activity = (EventoActivity) target;
                BaseRequest request = activity.request;

                // The null check makes a second cancel, or a cancel with nothing loading, do
                // nothing.
                if (request != null) {
                    request.cancel();
                    activity.request = null;
                }
                return;
            // As in mode 0, ExtratoFidelidadeActivity is finished rather than having a request
            // cancelled.
            case 2:
                ((ExtratoFidelidadeActivity) target).finish();
                return;
            case 3:
                ExtratoNEPOSActivity activity2 = (ExtratoNEPOSActivity) target;
                // ExtratoNEPOSActivity keeps its request in extratoConexao.
                BaseRequest request2 = activity2.extratoConexao;

                if (request2 != null) {
                    request2.cancel();
                    activity2.extratoConexao = null;
                }
                return;
            case 4:
                ListarCuponsActivity activity3 = (ListarCuponsActivity) target;
                // The field name differs per screen, so each mode must read and clear the exact
                // field its screen uses, here currentRequest.
                BaseRequest request3 = activity3.currentRequest;

                if (request3 != null) {
                    request3.cancel();
                    activity3.currentRequest = null;
                }
                return;
            case 5:
                ListarCuponsTipoActivity activity4 = (ListarCuponsTipoActivity) target;
                // ListarCuponsTipoActivity uses couponRequest, separate from the currentRequest of
                // ListarCuponsActivity in mode 4.
                BaseRequest request4 = activity4.couponRequest;

                if (request4 != null) {
                    request4.cancel();
                    activity4.couponRequest = null;
                }
                return;
            case 6:
                ListarEspetaculosActivity activity5 = (ListarEspetaculosActivity) target;
                // ListarEspetaculosActivity's request is cancelled and then cleared.
                activity5.request.cancel();
                activity5.request = null;
                return;
            case 7:
                ListarEventosActivity activity6 = (ListarEventosActivity) target;
                BaseRequest request5 = activity6.request;

                if (request5 != null) {
                    request5.cancel();
                    activity6.request = null;
                }
                return;
            case 8:
                ListarFavoritosActivity activity7 = (ListarFavoritosActivity) target;
                // ListarFavoritosActivity's pending load is held in lojaLoader.
                BaseRequest request6 = activity7.lojaLoader;

                if (request6 != null) {
                    request6.cancel();

                    activity7.lojaLoader = null;
                }
                return;
            case 9:
                ListarFilmesActivity activity8 = (ListarFilmesActivity) target;
                // ListarFilmesActivity keeps its request in filmesLoader.
                BaseRequest request7 = activity8.filmesLoader;

                if (request7 != null) {
                    request7.cancel();
                    activity8.filmesLoader = null;
                }
                return;
            case 10:
                ListarLojasActivity activity9 = (ListarLojasActivity) target;
                // ListarLojasActivity uses loader, while ListarLojasComTagActivity in mode 11 uses
                // loader2; each mode touches only its own field.
                BaseRequest request8 = activity9.loader;

                if (request8 != null) {
                    request8.cancel();
                    activity9.loader = null;
                }
                return;
            case 11:
                ListarLojasComTagActivity activity10 = (ListarLojasComTagActivity) target;
                BaseRequest request9 = activity10.loader2;

                if (request9 != null) {
                    request9.cancel();
                    activity10.loader2 = null;
                }
                return;
            case 12:
                ListarMeusCuponsActivity activity11 = (ListarMeusCuponsActivity) target;
                // ListarMeusCuponsActivity holds its request in cuponsRequest.
                BaseRequest request10 = activity11.cuponsRequest;

                if (request10 != null) {
                    request10.cancel();
                    activity11.cuponsRequest = null;
                }
                return;
            case 13:
                ListarNotasActivity activity12 = (ListarNotasActivity) target;
                int padrao = ListarNotasActivity.resultadoPadrao;
                // ListarNotasActivity keeps its request in notasRequest.
                BaseRequest request11 = activity12.notasRequest;
                if (request11 != null) {
                    request11.cancel();
                    activity12.notasRequest = null;
                }
                return;
            case 14:
                ListarNoticiasActivity activity13 = (ListarNoticiasActivity) target;
                // ListarNoticiasActivity keeps its request in noticiasRequest.
                BaseRequest request12 = activity13.noticiasRequest;

                if (request12 != null) {
                    request12.cancel();
                    activity13.noticiasRequest = null;
                }
                return;
            case 15:
                ListarOfertasActivity activity14 = (ListarOfertasActivity) target;
                // ListarOfertasActivity keeps its request in ofertasRequest.
                BaseRequest request13 = activity14.ofertasRequest;

                if (request13 != null) {
                    request13.cancel();
                    activity14.ofertasRequest = null;
                }
                return;
            case 16:
                ListarPromocoesActivity activity15 = (ListarPromocoesActivity) target;
                // ListarPromocoesActivity keeps its request in promocoesRequest.
                BaseRequest request14 = activity15.promocoesRequest;

                if (request14 != null) {
                    request14.cancel();
                    activity15.promocoesRequest = null;
                }
                return;
            case 17:
                ListarServicosDoShoppingActivity activity16 = (ListarServicosDoShoppingActivity) target;
                // ListarServicosDoShoppingActivity keeps its request in servicosRequest.
                BaseRequest request15 = activity16.servicosRequest;

                if (request15 != null) {
                    request15.cancel();
                    activity16.servicosRequest = null;
                }
                return;
            case 18:
                LojaActivity activity17 = (LojaActivity) target;
                // LojaActivity, like PromocaoActivity in mode 20, keeps its request in conexao.
                BaseRequest request16 = activity17.conexao;

                if (request16 != null) {
                    request16.cancel();
                    activity17.conexao = null;
                }
                return;
            case 19:
                // Mode 19 is the only case whose target is a fragment; it clears the fragment's
                // own conexao field.
                LojaFragment fragment = (LojaFragment) target;

                if (fragment.conexao != null) {
                    fragment.conexao.cancel();
                    fragment.conexao = null;

                    return;
                }
                return;
            case 20:
                PromocaoActivity activity18 = (PromocaoActivity) target;
                BaseRequest request17 = activity18.conexao;

                if (request17 != null) {
                    request17.cancel();
                    activity18.conexao = null;
                }
                return;
            default:
                // Any mode outside 0 to 20 lands here and cancels the ShoppingActivity's
                // shoppingTask.
                ShoppingActivity activity19 = (ShoppingActivity) target;

                BaseRequest request18 = activity19.shoppingTask;

                if (request18 != null) {
                    request18.cancel();
                    activity19.shoppingTask = null;
                }
        }
    }

}
