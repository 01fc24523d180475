/*
 * Shows a swipeable pager of loyalty receipts passed in the launching intent, starting at a given
 * index, with a "page X of N" caption above it. onCreate reads the list and the zero-based start
 * index, plugs a NotaPagerAdapter into the ViewPager, and binds the TabLayout to it with tab taps
 * turned off. It then renders the caption through updatePagination. A page-change listener built
 * with this activity is attached last, after the start page is already selected.
 */
package br.com.ralratro.mobitsplaza;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.adapter.NotaPagerAdapter;
import analytics.Analytics;
import app.ui2.BaseActivity;
import app.ui2.DeferredActionRunnable;
import app.ui2.PageSelectedListener;
import app.ui2.TouchBlocker;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class NotaActivity extends BaseActivity {
    public NotaPagerAdapter pagerAdapter;
    public ArrayList notas;
    /**
     * Zero-based index of the receipt to open; the caption shows it plus one.
     */
    public int posicao;
    public TextView paginaTextView;
    public TabLayout tabLayout;
    public NotaActivity activity;
    public static final int NO_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nota);
        activity = this;
        if (getIntent() != null) {
            Bundle b = getIntent().getExtras();
            // The extras are expected to carry the "notas" list and "posicao", and notas is
            // dereferenced for its size below.
            notas = b.getParcelableArrayList("notas");
            posicao = b.getInt("posicao");
            paginaTextView = (TextView)findViewById(R.id.nota_pagina);
            pagerAdapter = new NotaPagerAdapter(getSupportFragmentManager(), notas);
            String paginar = getApplicationContext().getString(
                    R.string.pagina_nota, String.valueOf(posicao + 1), String.valueOf(notas.size()));
            paginaTextView.setText(paginar);

            ViewPager viewPager = (ViewPager)findViewById(R.id.pageView);
            viewPager.setAdapter(pagerAdapter);

            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            // With autoRefresh false, the tabs are built once from the adapter and are not rebuilt
            // when its data changes.
            tabLayout.setupWithViewPager(viewPager, false);
            tabLayout.setSmoothScrollingEnabled(false);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            // Jumps straight to the requested receipt without a scroll animation; this runs after
            // setupWithViewPager so the tabs follow the same page.
            viewPager.setCurrentItem(posicao, false);
            // Posted to run on the next animation frame, after the tab layout has been laid out.
            tabLayout.postOnAnimation(new DeferredActionRunnable(4, this));
            tabLayout.setOnTouchListener(new TouchBlocker());
            // Child 0 of a TabLayout is its strip holding one view per tab. Each tab is left
            // enabled but made non-clickable, so tapping a tab does not switch receipts.
            ViewGroup tabStrip = (ViewGroup)tabLayout.getChildAt(NO_VALUE);
            for(int i = NO_VALUE; i < tabStrip.getChildCount(); i++) {
                ViewGroup tabContainer = (ViewGroup) tabStrip.getChildAt(i);
                tabContainer.setEnabled(true);
                tabContainer.setClickable(false);
            }

            // Replaces the plain caption set above with the styled one for the start page.
            updatePagination(posicao);
            viewPager.addOnPageChangeListener(new PageSelectedListener(this, viewPager, 1));
        }
    }

    /**
     * Rebuilds the caption for a zero-based page. When the bool resource is true, it bolds the
     * leading page number and the trailing total and colors the text between them. The spans rely
     * on the formatted string starting with page+1 and ending with the total. For page 2 of 12,
     * "3" has length 1 and "12" has length 2, so bold covers [0,1), the color covers [1,len-2) and
     * bold covers [len-2,len).
     */
    public final void updatePagination(int page) {
        String paginar = getApplicationContext().getString(R.string.pagina_nota,
                String.valueOf(page + 1), String.valueOf(notas.size()));
        SpannableString spannableString = new SpannableString(paginar);
        boolean hasParams = getResources().getBoolean(R.bool.bold_title_pagination_fidelidade_nota);

        if(hasParams){
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(page + 1).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pagina_nota_normal, null)),
                    String.valueOf(page + 1).length(), spannableString.length() - String.valueOf(notas.size()).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    spannableString.length() - String.valueOf(notas.size()).length(),
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        paginaTextView.setText(spannableString);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reported on every resume, so returning from another screen counts as a new view.
        Analytics.trackScreen(this, getString(R.string.ga_nota_fidelidade));
    }
}
