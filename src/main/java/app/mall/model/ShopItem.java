/*
 * Plain list-item holder: text fields, image URL, link and an untyped payload.
 */
package app.mall.model;

public final class ShopItem
{

    public String category;
    public String imageUrl;
    public String link;
    public Object payload;
    public String subtitle;
    public String title;

    public ShopItem()
    {
    }
}
