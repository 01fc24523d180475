/*
 * Shows one NotaFragment per receipt in a ViewPager and manages the fragments itself.
 * instantiateItem and destroyItem collect attach, add and detach operations in one shared
 * transaction, and finishUpdate commits it synchronously and then drops it. Fragments are tagged
 * by container id and position, so a detached fragment is found and re-attached instead of being
 * recreated. setPrimaryItem gives menu and user visibility only to the current page's fragment.
 */
package app.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import app.mall.model.Receipt2;

import br.com.ralratro.mobitsplaza.NotaFragment;

import java.util.ArrayList;
import java.util.List;

//adapter para montagem das views dos produtos da nota fiscal eletrÃ´nica
public final class NotaPagerAdapter extends PagerAdapter {

    /**
     * Fragments are added and removed in one transaction that finishUpdate commits.
     */
    public final FragmentManager fragmentManager;
    public final List items;
    /**
     * This is the page fragment that currently has menu and user visibility. It is null until
     * setPrimaryItem runs, and again after that fragment is destroyed.
     */
    public Fragment currentPrimary;
    /**
     * The shared transaction is opened by the first instantiateItem or destroyItem of an update
     * and cleared by finishUpdate.
     */
    public FragmentTransaction currentTransaction;
    /**
     * Guards against committing again while the commit in finishUpdate is still running.
     */
    public boolean pendente;

    public NotaPagerAdapter(FragmentManager suportfragmentmanager, ArrayList arraylist) {
        currentTransaction = null;
        currentPrimary = null;

        fragmentManager = suportfragmentmanager;
        items = arraylist;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object objeto) {
        Fragment fragment = (Fragment) objeto;

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // Detaching keeps the fragment and its tag in the manager, so instantiateItem can
        // re-attach it later.
        currentTransaction.detach(fragment);
        if (fragment.equals(currentPrimary)) {
            currentPrimary = null;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            if (!pendente) {
                try {
                    pendente = true;

                    //executa a transação pendente imediatamente
                    currentTransaction.commitNowAllowingStateLoss();
                } finally {
                    // The flag is reset in finally so that a failed commit does not block later
                    // updates.
                    pendente = false;
                }
            }

            // The transaction is cleared even when no commit ran, so the next update opens a new
            // one.
            currentTransaction = null;
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        final long itemId = position;

        // For example, container id 7 and position 2 give the tag android:switcher:7:2.
        String tag = (new StringBuilder()).append("android:switcher:").append(container.getId()).append(":").append(itemId).toString();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            // No fragment has this tag yet, so a new one is built from the receipt at this
            // position and added under the same tag.
            fragment = NotaFragment.newInstance((Receipt2) items.get(position));
            currentTransaction.add(container.getId(), fragment, (new StringBuilder()).append("android:switcher:").append(container.getId()).append(":").append(itemId).toString());
        }

        // New or re-attached fragments stay hidden from the menu and user until setPrimaryItem makes them
        // primary.
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // A page belongs to a fragment when the page is that fragment's root view.
        return ((Fragment) obj).getView() == view;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classloader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object objeto) {
        Fragment fragmentoPrincipal = (Fragment) objeto;

        // A repeated call for the same fragment changes nothing. Otherwise the old primary loses
        // visibility before the new one gains it.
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
    public final void startUpdate(ViewGroup container) {
        // The value -1 is View.NO_ID. The fragment tags and add calls depend on the container id,
        // so a pager without an id is rejected.
        if (container.getId() == -1) {
            throw new IllegalStateException((new StringBuilder()).append("ViewPager with adapter ").append(this).append(" requires a view id").toString());
        }
    }
}
