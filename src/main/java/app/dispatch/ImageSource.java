/*
 * Enumerates three image sources with explicit numbers 0 to 2, which getNumber returns regardless
 * of declaration order.
 */
package app.dispatch;

public enum ImageSource implements NumberedValue {
    SOURCE_UNKNOWN(0),
    SOURCE_CAMERA1(1),
    SOURCE_CAMERAX(2);

    private final int value;

    ImageSource(int number) {
        this.value = number;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
