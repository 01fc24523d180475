package app.ui2;

/**
 * Marks the host of CupomFragment.
 */
public interface CupomListener {}
