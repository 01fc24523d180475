/*
 * Stand-in for the shrunk d0_2, AndroidX Lifecycle's MediatorLiveData.Source (private in
 * lifecycle-livedata): a, the followed live data; b, the observer told of its changes;
 * a() plugs it in (observes the source forever).
 */
package androidx.lifecycle;

public class d0_2 implements Observer {
    public final LiveData a;
    public final Observer b;

    public d0_2(LiveData a, Observer b) {
        this.a = a;
        this.b = b;
    }

    public void a() {
        a.observeForever(this);
    }

    @Override
    public void onChanged(Object value) {
        b.onChanged(value);
    }
}
