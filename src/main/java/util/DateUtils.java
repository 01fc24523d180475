package util;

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

    private static Date parse(String text, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        return format.parse(text);
    }
}
