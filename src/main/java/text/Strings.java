package text;

/**
 * Null-tolerant text checks used on URLs: a null text or part never matches.
 */
public final class Strings {

    private Strings() {
    }

    public static boolean startsWith(String text, String prefix) {
        return text != null && prefix != null && text.startsWith(prefix);
    }

    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }
}
