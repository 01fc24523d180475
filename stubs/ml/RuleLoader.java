/*
 * Stands in for the Facebook SDK's on-device ML model manager (its model directory).
 */
package ml;

public final class RuleLoader {
    public static java.io.File modelDirectory;

    public static java.io.File getModelDirectory() {
        return modelDirectory;
    }
}
