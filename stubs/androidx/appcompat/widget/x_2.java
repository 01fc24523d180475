/*
 * Stand-in for the shrunk class x_2, a name the shrinker reused for several unrelated classes.
 * For app.dispatch.CaptureMetadata it is ML Kit's image-capture metadata builder: z holds the
 * image source, A the flash mode, B..E the ISO, exposure time, focus distance and white balance.
 * For app.drawer.AreaListDelegate it is the area list of BPSListActivity (an outside list
 * framework): B the activity, z the areas, A their adapter, D the presenter; f() would pick the
 * app's current area.
 */
package androidx.appcompat.widget;

public class x_2 {
    public Object z;
    public Object A;
    public Object B;
    public Object C;
    public Object D;
    public Object E;

    public x_2() {
    }

    public x_2(Object activity, Class<?> activityClass) {
        B = activity;
        D = new data.ListPresenter();
    }

    public void f() throws br.com.ralratro.mobitsplaza.exceptions.AreaAtualNaoEscolhidaException {
    }
}
