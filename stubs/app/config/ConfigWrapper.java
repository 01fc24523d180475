/*
 * Stand-in for ML Kit's logging config wrapper (internal): holds the config source.
 */
package app.config;

public class ConfigWrapper {
    public final Object source;

    public ConfigWrapper(Object source) {
        this.source = source;
    }
}
