package app.ui2;

/**
 * Implemented by the activity hosting ListarFiltrosDaPlantaFragment; the fragment casts its host to
 * it when attached.
 */
public interface OnFiltroSelecionadoListener {
}
