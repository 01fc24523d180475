/*
 * Reacts to page selection in two kinds of pager. With action 0 the host is InstrucoesActivity and
 * group is a RadioGroup: the selected instruction's mostrarCancelar flag shows or hides the cancel
 * view, and the next view reads concluir on the last page and proximo on the others. The radio
 * button named after the instruction's indice is then checked. With any other action the host is
 * NotaActivity and group is its ViewPager, whose current item goes to updatePagination.
 */
package app.ui2;

import android.app.Activity;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import br.com.ralratro.mobitsplaza.InstrucoesActivity;
import br.com.ralratro.mobitsplaza.NotaActivity;

public final class PageSelectedListener implements ViewPager.OnPageChangeListener {
    /**
     * Chooses which casts onPageSelected applies, so pagerHost and group must match it.
     */
    public final int action;
    public final Activity pagerHost;
    public final ViewGroup group;

    public PageSelectedListener(Activity pagerHost, ViewGroup group, int action) {
        this.action = action;
        this.pagerHost = pagerHost;
        this.group = group;
    }

    /**
     * Scroll offsets and scroll state are not used; only the final page selection triggers work.
     */
    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int i) {
        int action = this.action;
        ViewGroup group = this.group;
        Activity pagerHost = this.pagerHost;
        switch (action) {
            case 0:
                // The first page reads the cancel flag from item 0, while every later page reads
                // it from the selected item.
                if (i == 0) {
                    InstrucoesActivity activity = (InstrucoesActivity)pagerHost;
                    if (((app.mall.model.Instrucao) activity.instrucoes.get(0)).mostrarCancelar) {
                        activity.cancelarView.setVisibility(View.VISIBLE);
                    }
                    else {
                        activity.cancelarView.setVisibility(View.INVISIBLE);
                    }
                    // Both button texts are reset on every selection, whether or not the cancel
                    // view is visible.
                    activity.cancelarView.setText(activity.getTextoCancelar());
                    activity.proximoView.setText(activity.getTextoProximo());
                }
                else {
                    InstrucoesActivity activity2 = (InstrucoesActivity)pagerHost;
                    // Because i == 0 is tested first, a one-instruction list never reaches this
                    // branch and shows getTextoProximo, not getTextoConcluir. Example: with 4
                    // instructions, i = 3 gets the concluir text and i = 1 or 2 the proximo text.
                    if (i == activity2.instrucoes.size() - 1) {
                        if (((app.mall.model.Instrucao) activity2.instrucoes.get(i)).mostrarCancelar) {
                            activity2.cancelarView.setVisibility(View.VISIBLE);
                        }
                        else {
                            activity2.cancelarView.setVisibility(View.INVISIBLE);
                        }
                        activity2.cancelarView.setText(activity2.getTextoCancelar());
                        activity2.proximoView.setText(activity2.getTextoConcluir());
                    }
                    else {
                        if (((app.mall.model.Instrucao) activity2.instrucoes.get(i)).mostrarCancelar) {
                            activity2.cancelarView.setVisibility(View.VISIBLE);
                        }
                        else {
                            activity2.cancelarView.setVisibility(View.INVISIBLE);
                        }
                        activity2.cancelarView.setText(activity2.getTextoCancelar());
                        activity2.proximoView.setText(activity2.getTextoProximo());
                    }
                }
                InstrucoesActivity activity3 = (InstrucoesActivity)pagerHost;
                Resources resources = activity3.getResources();
                StringBuilder sb = new StringBuilder();
                sb.append("radioButton");
                // The id is found by name: an instruction with indice 2 maps to the id resource
                // radioButton2 in the app's package. It follows the instruction's indice, not the
                // page position i.
                sb.append(((app.mall.model.Instrucao)activity3.instrucoes.get((int) i)).indice);
                ((RadioGroup) group).check(resources.getIdentifier(sb.toString(), "id", activity3.getPackageName()));
                return;
            default:
                NotaActivity activity4 = (NotaActivity)pagerHost;
                // The page argument is replaced by the pager's current item, so updatePagination
                // always gets what the ViewPager reports.
                i = ((ViewPager)group).getCurrentItem();
                int noValue = NotaActivity.NO_VALUE;
                activity4.updatePagination(i);
                return;
        }
    }
}
