/*
 * Stand-in for DataTransport's SchedulerConfig (transport-runtime internal): clock and values
 * by priority.
 */
package scheduling;

import java.util.Map;

import time.Clock;

public final class SchedulerConfig {
    public final Clock clock;
    public final Map values;

    public SchedulerConfig(Clock clock, Map values) {
        this.clock = clock;
        this.values = values;
    }
}
