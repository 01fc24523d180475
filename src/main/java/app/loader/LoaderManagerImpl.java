/*
 * Loader manager whose loader table lives in a LoaderViewModel stored in the owner's
 * ViewModelStore. The constructor fetches that model, or has LoaderViewModel.FACTORY create it.
 * toString builds an identity-based description of the manager and its lifecycle owner. dump
 * writes a Loaders header to the writer only when the table is non-empty.
 */
package app.loader;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.LifecycleOwner;

import collection.SparseObjectArray;

import androidx.lifecycle.ViewModelProvider;

import java.io.PrintWriter;

public final class LoaderManagerImpl extends LoaderManagers {

    public final LifecycleOwner owner;
    public final LoaderViewModel viewModel;

    public LoaderManagerImpl(LifecycleOwner owner, ViewModelStore store) {
        this.owner = owner;
        // ViewModelProvider returns the LoaderViewModel already held in this store if there is
        // one, so the loader table outlives a single manager instance; FACTORY is used only when
        // the store has none yet.
        viewModel = (LoaderViewModel) new ViewModelProvider(store, LoaderViewModel.FACTORY).get(LoaderViewModel.class);
    }

    public final void dump(String prefix, PrintWriter writer) {
        SparseObjectArray loaders = this.viewModel.loaders;
        // With an empty loader table nothing at all is written to the writer.
        if (loaders.size > 0) {
            writer.print(prefix);
            writer.println("Loaders:");
            if (loaders.size > 0) {
                android.support.v4.media.b_2.t(loaders.values[0]);
                writer.print(prefix);
                writer.print("  #");
                writer.print(loaders.keys[0]);
                writer.print(": ");
                throw null;
            }
        }

    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        // Identity hash in hex, so two managers with equal-looking owners can still be told apart.
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        LifecycleOwner owner = this.owner;
        String simpleName;
        // A null owner prints as null and the closing braces still follow, e.g.
        // LoaderManager{1f2e3d in null}}.
        if (owner == null) {
            sb.append("null");
        } else {
            String name = owner.getClass().getSimpleName();
            // getSimpleName is empty for anonymous classes; the fallback takes the fully qualified
            // name and keeps what follows the last dot, e.g. com.example.Main$1 becomes Main$1.
            if (name.length() > 0) {
                simpleName = name;
            } else {
                simpleName = owner.getClass().getName();
                int lastDot = simpleName.lastIndexOf('.');
                if (lastDot > 0) {
                    simpleName = simpleName.substring(lastDot + 1);
                }
            }

            sb.append(simpleName);
            sb.append('{');
            sb.append(Integer.toHexString(System.identityHashCode(owner)));
        }

        // Closes both the owner's brace and the manager's, giving e.g. LoaderManager{1f2e3d in
        // MainActivity{4a5b}}.
        sb.append("}}");
        simpleName = sb.toString();
        return simpleName;
    }
}
