package app.ui2;

/**
 * Marks a host that takes the coupon chosen in a ListarCuponsFragment (ItemClickListener opens it).
 */
public interface OnCouponSelectedListener {}
