/*
 * Plain holder for an amount, currency string and nullable Float bounds.
 */
package app.mall.model;

public final class PriceRange
{

    public Amount amount;
    public String currency;
    public Float minimum;
    public Float maximum;

    public PriceRange()
    {
    }
}
