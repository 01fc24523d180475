package validation;

/**
 * The Brazilian taxpayer number (CPF) typed in the account and parking screens, and the field
 * labels shown next to the server's validation errors.
 */
public final class CpfValidator {

    private CpfValidator() {
    }

    /**
     * True for 11 digits (dots and dash allowed: "529.982.247-25") whose two check digits match
     * and which are not one repeated digit.
     */
    public static boolean isValid(String cpf) {
        if (cpf == null || !cpf.matches("[\\d.\\-\\s]+")) {
            return false;
        }
        String digits = cpf.replaceAll("\\D", "");
        if (digits.length() != 11 || digits.chars().distinct().count() == 1) {
            return false;
        }
        return checkDigit(digits, 9) == digits.charAt(9) - '0'
                && checkDigit(digits, 10) == digits.charAt(10) - '0';
    }

    /** Check digit over the first length digits, weights length+1 down to 2. */
    private static int checkDigit(String digits, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (digits.charAt(i) - '0') * (length + 1 - i);
        }
        int rest = sum % 11;
        return rest < 2 ? 0 : 11 - rest;
    }

    /** A label with its first letter in upper case: "data nascimento" becomes "Data nascimento". */
    public static String formatLabel(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
