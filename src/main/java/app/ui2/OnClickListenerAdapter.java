package app.ui2;

import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.ListarFavoritosActivity;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoExcluirEntidadeException;

import favoritos.EntityListLoader;

/**
 * Buttons of the "store no longer available, remove it?" prompt on the favourites list: mode 1
 * removes the pending store from the favourites and reloads the list, mode 0 only closes.
 */
public final class OnClickListenerAdapter implements DialogInterface.OnClickListener {
    public final ListarFavoritosActivity activity;
    public final int mode;

    public OnClickListenerAdapter(ListarFavoritosActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (mode != 1) {
            dialog.cancel();
            return;
        }
        try {
            new EntityListLoader(activity.getApplicationContext()).excluir(activity.lojaPendente.storeId);
        } catch (ErroAoExcluirEntidadeException e) {
            e.printStackTrace();
        }
        activity.loadFavoritos();
    }
}
