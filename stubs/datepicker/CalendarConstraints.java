/*
 * Stands in for the inside of Material's CalendarConstraints that the shrunk year-grid click
 * handler reads: the first (z) and last (A) month that may be shown.
 */
package datepicker;

public final class CalendarConstraints {
    public final Month z;
    public final Month A;

    public CalendarConstraints(Month start, Month end) {
        this.z = start;
        this.A = end;
    }
}
