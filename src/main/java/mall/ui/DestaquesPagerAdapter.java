/*
 * Feeds a pager from a fragment list supplied by the caller and sizes every page as a fraction of
 * the pager width taken from a dimension resource.
 */
package mall.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;
import java.util.List;

public final class DestaquesPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> pages;

    public DestaquesPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> arrayList) {
        super(fragmentManager);
        // The caller's list is kept by reference, so later changes to it show up in getItem and
        // getCount.
        this.pages = arrayList;
    }

    @Override
    public final Fragment getItem(int i) {
        return (Fragment) this.pages.get(i);
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final float getPageWidth(int position) {
        // The dimension is read as a percentage: a value of 80 gives 0.8, so each page fills 80%
        // of the pager width.
        return RalratroPlazaApplication.appContext.getResources().getDimension(R.dimen.largura_pagina_filmes) / 100.0f;
    }
}
