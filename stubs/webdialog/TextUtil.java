/*
 * Stands in for the Facebook SDK's Utility.isNullOrEmpty.
 */
package webdialog;

public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
