/*
 * Holder for four string slots plus an untyped data object.
 */
package app.mall.model;

public final class Tag
{

    public Object data;
    public String first;
    public String fourth;
    public String second;
    public String third;

    public Tag()
    {
    }
}
