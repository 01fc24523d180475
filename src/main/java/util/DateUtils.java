package util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends them ("yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm...") and as the screens show
 * them ("dd/MM/yyyy", "dd/MM/yyyy HH:mm").
 */
public final class DateUtils {

    public static final String SERVER_DATE = "yyyy-MM-dd";
    public static final String SERVER_DATE_TIME = "yyyy-MM-dd'T'HH:mm";
    public static final String DISPLAY_DATE = "dd/MM/yyyy";
    public static final String DISPLAY_DATE_TIME = "dd/MM/yyyy HH:mm";

    private DateUtils() {
    }

    /** "2024-03-05" (a time part is ignored) becomes "05/03/2024". */
    public static String formatDate(String serverDate) throws ParseException {
        return formatDate(parse(serverDate, SERVER_DATE), DISPLAY_DATE);
    }

    /** "2024-03-05T14:30:00-03:00" becomes "05/03/2024 14:30". */
    public static String formatDateTime(String serverDateTime) throws ParseException {
        return formatDate(parseDateTime(serverDateTime), DISPLAY_DATE_TIME);
    }

    public static Date parseDateTime(String serverDateTime) throws ParseException {
        return parse(serverDateTime, SERVER_DATE_TIME);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** A server date ("2024-03-05") shown with the given pattern (e.g. R.string.formato_data_evento). */
    public static String formatDateString(String serverDate, String pattern) throws ParseException {
        return formatDate(parse(serverDate, SERVER_DATE), pattern);
    }

    /** A date in the device's short date format (day/month order as the user's locale has it). */
    public static String formatDate(Context context, Date date) {
        return android.text.format.DateFormat.getDateFormat(context).format(date);
    }

    /** A moment (epoch milliseconds) as the server takes it: "2024-03-05T14:30:00-03:00". */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(new Date(millis));
    }

    /** A date typed by the user ("05/03/2024"); null when it is not a real calendar date. */
    public static Date parseDate(String typedDate) {
        if (typedDate == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DISPLAY_DATE, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(typedDate.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date parse(String text, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        return format.parse(text);
    }
}
