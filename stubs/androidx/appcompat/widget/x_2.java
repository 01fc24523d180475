/*
 * Stand-in for the shrunk class x_2, a name the shrinker reused for several unrelated classes.
 * For app.dispatch.CaptureMetadata it is ML Kit's image-capture metadata builder: z holds the
 * image source, A the flash mode, B..E the ISO, exposure time, focus distance and white balance.
 */
package androidx.appcompat.widget;

public class x_2 {
    public Object z;
    public Object A;
    public Object B;
    public Object C;
    public Object D;
    public Object E;
}
