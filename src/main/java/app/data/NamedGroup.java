/*
 * Holds a name and an array of image-load callbacks, both fixed at construction.
 */
package app.data;

import image.ImageLoadCallback;

public final class NamedGroup {
    public final String name;
    public final ImageLoadCallback[] callbacks;

    public NamedGroup(String name, ImageLoadCallback[] callbacks) {
        this.name = name;
        this.callbacks = callbacks;
    }
}
