package br.com.ralratro.mobitsplaza;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments (forgot password, card expiry).
 */
public class RalratroPlazaDialogFragment extends DialogFragment {
}
