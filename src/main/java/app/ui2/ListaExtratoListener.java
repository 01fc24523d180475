package app.ui2;

/**
 * Marks the activity that hosts ExtratoNEPOSFragment; the fragment reaches the host through it.
 */
public interface ListaExtratoListener {
}
