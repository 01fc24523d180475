/*
 * Stands in for the message helper of the shaded Guava Preconditions (badPositionIndex, private in
 * served Guava) that IndexedListIterator calls after its inlined position check.
 */
package app.dispatch.handlers;

public final class IndexChecks {
    private IndexChecks() {
    }

    public static String positionMessage(String desc, int index, int size) {
        if (index < 0) {
            return desc + " (" + index + ") must not be negative";
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return desc + " (" + index + ") must not be greater than size (" + size + ")";
    }
}
