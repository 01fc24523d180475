package app.loader;

import androidx.lifecycle.f1;
import androidx.lifecycle.u_2;

public abstract class LoaderManagers {

    public static LoaderManagerImpl createLoaderManager(u_2 owner) {
        // The owner is cast to f1 for its view-model store, so the owner passed in must implement
        // both types.
        return new LoaderManagerImpl(owner, ((f1) owner).getViewModelStore());
    }
}
