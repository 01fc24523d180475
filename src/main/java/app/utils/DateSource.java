/*
 * Contract for supplying dates: current and last dates, setting and validating a reference-date
 * string, and a Calendar view that may throw ParseException.
 */
package app.utils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public interface DateSource {
  Date getCurrentDate();

  boolean isValidDate(String data_referencia);

  Date getLastDate();

  Calendar getCalendar() throws ParseException;

  void setDate(String data_referencia);
}
