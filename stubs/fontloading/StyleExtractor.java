/*
 * Stand-in for AndroidX core's TypefaceCompat style extractor (private): weight and italic of a
 * font entry.
 */
package fontloading;

public interface StyleExtractor {
    int getHeightValue(Object font);

    boolean isItalic(Object font);
}
