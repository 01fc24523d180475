package dialog;

/** Stand-in for the state the shrunk library dialog fragment (ReloadableFragment) rebinds. */
public class ReloadState {
}
