/*
 * Stands in for CameraX's EXIF rational number.
 */
package exif;

/**
 * The leading int argument is ignored.
 */
public final class Fraction {
    public final long numerator;
    public final long denominator;

    public Fraction(int unused, long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public String toString() {
        return numerator + "/" + denominator;
    }
}
