package app.mall.model;

/**
 * One line of the loyalty statement ("extrato"): dates already formatted for display.
 */
public final class LoyaltyEntry {

    public String date;
    public String description;
    public String expiresAt;
    public double points;
    public double total;
}
