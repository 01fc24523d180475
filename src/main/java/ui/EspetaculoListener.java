package ui;

/**
 * Host of an EspetaculoFragment (EspetaculoActivity); the ticket button reaches the host through
 * this reference.
 */
public interface EspetaculoListener {
}
