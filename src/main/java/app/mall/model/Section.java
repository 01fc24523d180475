/*
 * Named group holding an untyped list of items, created empty and never replaced.
 */
package app.mall.model;

import java.util.ArrayList;

public final class Section
{

    public final ArrayList items = new ArrayList();
    public String name;

    public Section()
    {
    }
}
