package ui;

/**
 * Host of an EventoFragment (EventoActivity); the fragment's calendar button reaches the host
 * through this reference.
 */
public interface EventoListener {
}
