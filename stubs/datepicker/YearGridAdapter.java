/*
 * Stands in for Material's package-private YearGridAdapter, whose year cells the shrunk
 * app/ui2/ClickDispatcher handles: it holds the calendar (d) the chosen year goes to.
 */
package datepicker;

import app.pager.PagerSource;

public class YearGridAdapter implements PagerSource {
    public final MaterialCalendar d;

    public YearGridAdapter(MaterialCalendar calendar) {
        this.d = calendar;
    }
}
