/*
 * Stand-in for DataTransport's SchedulerConfig.Flag (transport-runtime internal).
 */
package scheduling;

public enum Flag {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
