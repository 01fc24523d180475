package util;

/**
 * Checks on text typed by users or sent by the server.
 */
public final class StringValidator {

    private StringValidator() {
    }

    /** A phone number with area code: 10 to 13 digits once the punctuation is taken out. */
    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        String digits = phone.replaceAll("[\\s()+\\-.]", "");
        return digits.matches("\\d{10,13}");
    }
}
