package app.ui2;

/**
 * Host of a ListarFilmesFragment (ListarFilmesActivity); a tapped movie is opened through the
 * host.
 */
public interface OnFilmeSelecionadoListener {
}
