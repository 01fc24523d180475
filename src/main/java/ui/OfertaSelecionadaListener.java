package ui;

/**
 * Implemented by the activity hosting ListarOfertasFragment (ListarOfertasActivity); the fragment casts its host to it when attached.
 */
public interface OfertaSelecionadaListener {
}
