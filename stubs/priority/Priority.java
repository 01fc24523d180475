/*
 * Stand-in for DataTransport's Priority (transport-api).
 */
package priority;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
