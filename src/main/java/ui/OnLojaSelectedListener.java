package ui;

/**
 * Implemented by the activity hosting ListarLojasFragment (ListarLojasActivity); the fragment casts its host to it when attached.
 */
public interface OnLojaSelectedListener {
}
