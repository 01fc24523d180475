/*
 * Stand-in for the environment names of the Prizor/Iris promotion SDK (an outside module that is
 * not served); the app sends their names as the "environment" setting.
 */
package sdk;

public enum EnvironmentType {
    PRODUCTION,
    STAGE
}
