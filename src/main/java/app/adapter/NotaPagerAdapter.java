package app.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.g1_2;
import androidx.fragment.app.r1_2;

import app.mall.model.Receipt2;

import br.com.ralratro.mobitsplaza.NotaFragment;

import java.util.ArrayList;
import java.util.List;

//adapter para montagem das views dos produtos da nota fiscal eletrÃ´nica
public final class NotaPagerAdapter extends p3.a_2 {

    /**
     * Fragments are added and removed in one transaction that b() commits.
     */
    public final g1_2 fragmentManager;
    public final List items;
    public androidx.fragment.app.j0_2 currentPrimary;
    public androidx.fragment.app.a_2 currentTransaction;
    /**
     * Guards against committing again while the commit in b() is still running.
     */
    public boolean pendente;

    public NotaPagerAdapter(g1_2 suportfragmentmanager, ArrayList arraylist) {
        currentTransaction = null;
        currentPrimary = null;

        fragmentManager = suportfragmentmanager;
        items = arraylist;
    }

    @Override
    public final void a(ViewGroup container, int position, Object objeto) {
        androidx.fragment.app.j0_2 fragment = (androidx.fragment.app.j0_2) objeto;

        // Removals made during one update pass gather in a single lazily created transaction.
        if (currentTransaction == null) {
            currentTransaction = new androidx.fragment.app.a_2(fragmentManager);
        }

        currentTransaction.f(fragment);
        // A removed fragment can no longer be the primary one.
        if (fragment.equals(currentPrimary)) {
            currentPrimary = null;
        }
    }

    @Override
    public final void b() {
        if (currentTransaction != null) {
            if (!pendente) {
                try {
                    pendente = true;

                    //executa a transação pendente imediatamente
                    if (currentTransaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    currentTransaction.p.B(currentTransaction, true);
                } finally {
                    pendente = false;
                }
            }

            // Cleared even when the commit was skipped, so the next pass starts a new transaction.
            currentTransaction = null;
        }
    }

    @Override
    public final int c() {
        return items.size();
    }

    @Override
    public final Object e(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = new androidx.fragment.app.a_2(fragmentManager);
        }

        final long itemId = position;

        // The tag from the container id and position lets an existing fragment be found again.
        // Example: container 5, position 2 gives "android:switcher:5:2".
        String tag = (new StringBuilder()).append("android:switcher:").append(container.getId()).append(":").append(itemId).toString();
        androidx.fragment.app.j0_2 fragment = fragmentManager.F(tag);

        if (fragment != null) {
            // An existing fragment is re-attached instead of created again.
            currentTransaction.b(new r1_2(fragment, 7));
        } else {
            fragment = NotaFragment.newInstance((Receipt2) items.get(position));
            currentTransaction.g(container.getId(), fragment, (new StringBuilder()).append("android:switcher:").append(container.getId()).append(":").append(itemId).toString(), 1);
        }

        // New or re-attached fragments stay hidden from the menu and user until j() makes them
        // primary.
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public final boolean f(View view, Object obj) {
        return ((androidx.fragment.app.j0_2) obj).getView() == view;
    }

    @Override
    public final void h(Parcelable parcelable, ClassLoader classloader) {
    }

    @Override
    public final Parcelable i() {
        // No state is saved, so fragments are found again by tag alone.
        return null;
    }

    @Override
    public final void j(Object objeto) {
        androidx.fragment.app.j0_2 fragmentoPrincipal = (androidx.fragment.app.j0_2) objeto;

        // Only a change of primary switches the menu and user visibility flags.
        if (fragmentoPrincipal != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }

            fragmentoPrincipal.setMenuVisibility(true);
            fragmentoPrincipal.setUserVisibleHint(true);

            currentPrimary = fragmentoPrincipal;
        }
    }

    @Override
    public final void k(ViewGroup container) {
        // Fragment tags and the add call need the container id, so a container with no id is
        // rejected.
        if (container.getId() == -1) {
            throw new IllegalStateException((new StringBuilder()).append("ViewPager with adapter ").append(this).append(" requires a view id").toString());
        }
    }
}
