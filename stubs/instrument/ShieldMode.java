/*
 * Stands in for the Facebook SDK's instrument-data type (crash shield reports).
 */
package instrument;

public enum ShieldMode {
    CrashShield
}
