package ui;

/**
 * Implemented by the screen that opens ValidadeCartaoDialogFragment; receives the chosen card
 * expiry as "MM/yyyy".
 */
public interface ValidadeCartaoDialogListener {
    void onValidadeInformada(String validade);
}
