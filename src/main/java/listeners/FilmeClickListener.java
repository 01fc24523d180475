package listeners;

import android.view.View;

import app.mall.model.Filme;

import br.com.ralratro.mobitsplaza.shoppingmueller.FilmeFragment;

/**
 * Click on a movie screen's button. Action 4 is the ticket button: the host opens the ticket site
 * for the movie shown.
 */
public final class FilmeClickListener implements View.OnClickListener {
    public final int action;
    public final FilmeFragment fragment;

    public FilmeClickListener(int action, FilmeFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (action == 4) {
            Filme filme = fragment.getArguments() != null ? (Filme) fragment.getArguments().getParcelable("filme") : null;
            FilmeFragment.getListener(fragment).onClickComprarIngresso(filme != null ? filme.nome : null);
        }
    }
}
