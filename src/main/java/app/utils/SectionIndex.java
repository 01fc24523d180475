/*
 * Immutable pair of a section index and an item index inside it. An item value of -1 refers to the
 * section as a whole.
 */
package app.utils;

public final class SectionIndex {
    public final int section;
    public final int item;


    public SectionIndex(int section) {
        this.section = section;
        // -1 is the marker that toString and equals treat as section-only.
        this.item = -1;
    }

    public SectionIndex(int section, int item) {
        this.section = section;
        this.item = item;
    }

    /**
     * Two indexes are equal when both section and item match, so SectionIndex(2) equals
     * SectionIndex(2, -1).
     */
    public final boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        } else if (!(other instanceof SectionIndex)) {
            return false;
        } else {
            SectionIndex otherIndex = (SectionIndex)other;
            if (this.section != otherIndex.section || this.item != otherIndex.item) {
                result = false;
            }

            return result;
        }
    }

    /**
     * Prints "SectionIndex[2]" when item is -1, including an explicit -1, and "SectionIndex[2,5]"
     * otherwise.
     */
    public final String toString() {
        int section = this.section;
        int item = this.item;
        String text;
        if (item == -1) {
            StringBuilder builder = new StringBuilder("SectionIndex[");
            builder.append(section);
            builder.append("]");
            text = builder.toString();
        } else {
            StringBuilder builder = new StringBuilder("SectionIndex[");
            builder.append(section);
            builder.append(",");
            builder.append(item);
            builder.append("]");
            text = builder.toString();
        }

        return text;
    }
}
