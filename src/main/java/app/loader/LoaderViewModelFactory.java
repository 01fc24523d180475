package app.loader;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.z0_2;

public final class LoaderViewModelFactory implements b1_2 {
    @Override
    public final z0_2 a(Class modelClass) {
        // The requested class is ignored, so this factory only ever produces LoaderViewModel
        // instances.
        return new LoaderViewModel();
    }
}
