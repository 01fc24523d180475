package br.com.ralratro.mobitsplaza.shoppingmueller;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * Picasso callback of DestaqueView.carregarImagem: when the remote image fails, the view shows
 * its local default image in its place.
 */
public final class DestaqueImageCallback implements Callback {
    public final int imagemPadraoResId;
    public final DestaqueView view;

    public DestaqueImageCallback(int imagemPadraoResId, DestaqueView view) {
        this.imagemPadraoResId = imagemPadraoResId;
        this.view = view;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(Exception e) {
        view.itemImageView.setVisibility(View.GONE);
        view.imagemPadrao.setVisibility(View.VISIBLE);
        view.imagemPadrao.setImageResource(imagemPadraoResId);
    }
}
