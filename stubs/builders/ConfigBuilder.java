/*
 * Stand-in for DataTransport's SchedulerConfig builder (transport-runtime internal): the values
 * by priority and the clock.
 */
package builders;

import java.util.HashMap;

public class ConfigBuilder {
    public Object values = new HashMap<>();
    public Object clock;

    public ConfigBuilder(int kind, Object value) {
    }
}
