/*
 * Returns a new LoaderViewModel whatever modelClass is requested; it serves as
 * LoaderViewModel.FACTORY.
 */
package app.loader;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModel;

public final class LoaderViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public final ViewModel create(Class modelClass) {
        return new LoaderViewModel();
    }
}
