/*
 * Stands in for Material's package-private datepicker Month as the shrunk year-grid click handler
 * (app/ui2/ClickDispatcher) reads it: z is the month's first day, A its month of the year.
 */
package datepicker;

import java.util.Calendar;
import java.util.TimeZone;

public final class Month {
    public final Calendar z;
    public final int A;

    private Month(Calendar firstOfMonth) {
        this.z = firstOfMonth;
        this.A = firstOfMonth.get(Calendar.MONTH);
    }

    public static Month create(int year, int month) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, 1);
        return new Month(calendar);
    }
}
