package app.ui2;

/**
 * Implemented by the activity hosting ListarFavoritosFragment (ListarFavoritosActivity); the fragment casts its host to it when attached.
 */
public interface OnFavoritoSelecionadoListener {
}
