/*
 * Click handler that serves two unrelated targets, chosen by mode. Mode 0 treats data as a
 * CampanhaPagerAdapter: it logs an analytics event and opens the coupon-type listing for the
 * campaign at position. Any other mode treats data as a YearGridAdapter: it moves the calendar to
 * the clicked year, kept within the calendar constraints, then returns to day selection. The
 * constructor stores the PagerSource as Object, so the object passed must be the type its mode
 * casts to, or the click throws ClassCastException.
 */
package app.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.mall.model.Shop;

import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsTipoActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import datepicker.CalendarConstraints;
import datepicker.CalendarSelector;
import datepicker.MaterialCalendar;
import datepicker.Month;
import datepicker.YearGridAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import app.pager.PagerSource;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Object data;
    /**
     * In mode 0 this is the campaign's index in the adapter's items; in other modes it is the
     * year.
     */
    public final int position;

    public ClickDispatcher(int position, int mode, PagerSource pagerSource) {
        this.mode = mode;
        this.data = pagerSource;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CampanhaPagerAdapter value = (CampanhaPagerAdapter) data;

                // The intent's target is the runtime class of the object that the screen registry
                // returns for ListarCuponsTipoActivity.
                Intent intent = new Intent(value.activity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ListarCuponsTipoActivity.class).getClass());

                ArrayList<Shop> items = value.items;
                // Shop must be Parcelable for this cast; the item travels under the key
                // campanha_cupom.
                intent.putExtra("campanha_cupom", (Parcelable) items.get(position));

                Bundle bundle = new Bundle();
                ListarCuponsActivity activity = value.activity;

                // Both event values are cut to 100 characters by truncate.
                bundle.putString("categoria", activity.truncate(activity.getString(R.string.ga_campanha_de_cupom)));
                bundle.putString("item_nome", activity.truncate(items.get(position).name));

                activity.analytics.logEvent(bundle, "ver_lista_de_itens");
                value.activity.startActivity(intent);

                return;
            default:

                YearGridAdapter yearGridAdapter = (YearGridAdapter) data;
                // The position is the year, combined with the month currently shown.
                Month month = Month.create(this.position, yearGridAdapter.d.C.A);

                MaterialCalendar materialCalendar = yearGridAdapter.d;
                CalendarConstraints constraints = materialCalendar.B;
                // start and end come from the constraints. A picked month before start becomes
                // start, one after end becomes end, and any month between them is kept.
                Month start = constraints.z;
                Calendar startCalendar = start.z;
                Calendar monthCalendar = month.z;
                // Mantém o mês dentro dos limites permitidos
                if (monthCalendar.compareTo(startCalendar) < 0) {
                    month = start;
                } else {
                    Month end = constraints.A;
                    if (monthCalendar.compareTo(end.z) > 0) {
                        month = end;
                    }
                }
                materialCalendar.setCurrentMonth(month);
                // After the month is set, the calendar goes back to picking days.
                materialCalendar.setSelector(CalendarSelector.DAY);
                return;
        }
    }

}
