/*
 * ViewModel holding the integer-keyed loader table that LoaderManagerImpl reads. FACTORY is the
 * factory handed to ViewModelProvider so that the store creates the model on demand.
 */
package app.loader;

import androidx.lifecycle.ViewModel;

import collection.SparseObjectArray;

public final class LoaderViewModel extends ViewModel {

    public static final LoaderViewModelFactory FACTORY = new LoaderViewModelFactory();

    public final SparseObjectArray loaders = new SparseObjectArray();

    @Override
    public final void onCleared() {
        SparseObjectArray loaders = this.loaders;
        int size = loaders.size;
        if (size > 0) {
            android.support.v4.media.b_2.t(loaders.values[0]);
            throw null;
        } else {
            Object[] values = loaders.values;

            for (int index = 0; index < size; ++index) {
                values[index] = null;
            }

            loaders.size = 0;
        }
    }
}
