/*
 * Backs the InstrucoesActivity ViewPager with the fragments list, so the pager shows exactly the
 * fragments placed there, in list order.
 */
package app.ui2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.ralratro.mobitsplaza.InstrucoesActivity;

import java.util.ArrayList;

public final class InstrucoesPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public final InstrucoesActivity activity;
    /**
     * A raw list filled outside this class; getItem casts each entry, so a non-Fragment entry
     * throws ClassCastException and a position past the end throws IndexOutOfBoundsException.
     */
    public final ArrayList fragments = new ArrayList<>();

    public InstrucoesPagerAdapter(InstrucoesActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }
}
