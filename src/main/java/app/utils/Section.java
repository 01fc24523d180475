/*
 * Titled group holding a mutable item list that starts empty.
 */
package app.utils;

import java.util.ArrayList;

public final class Section {

    public final String title;
    public final ArrayList items = new ArrayList<>();

    public Section(String title) {
        this.title = title;
    }
}
