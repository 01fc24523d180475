/*
 * Stand-in for DataTransport's SchedulerConfig.ConfigValue builder (transport-runtime internal):
 * delta, maximum allowed delay and flags of one priority.
 */
package actionbar;

import java.util.Set;

import scheduling.ConfigValue;

public class ValueBuilder {
    public Set flags;
    public Long delta;
    public Long maxAllowedDelay;

    public ValueBuilder(int kind) {
    }

    public ConfigValue build() {
        if (delta == null || maxAllowedDelay == null || flags == null) {
            throw new IllegalStateException("Missing required properties");
        }
        return new ConfigValue(delta, maxAllowedDelay, flags);
    }
}
