/*
 * Stands in for Material's package-private MaterialCalendar.CalendarSelector.
 */
package datepicker;

public enum CalendarSelector {
    DAY,
    YEAR
}
