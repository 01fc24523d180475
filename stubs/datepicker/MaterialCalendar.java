/*
 * Stands in for the inside of Material's MaterialCalendar that the shrunk year-grid click handler
 * uses: its constraints (B), the month shown (C) and the day/year selector.
 */
package datepicker;

public class MaterialCalendar {
    public final CalendarConstraints B;
    public Month C;
    public CalendarSelector selector = CalendarSelector.DAY;

    public MaterialCalendar(CalendarConstraints constraints, Month current) {
        this.B = constraints;
        this.C = current;
    }

    public void setCurrentMonth(Month month) {
        this.C = month;
    }

    public void setSelector(CalendarSelector selector) {
        this.selector = selector;
    }
}
