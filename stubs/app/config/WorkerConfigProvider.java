/*
 * Stand-in for ML Kit's log-event provider (internal): builds the event to log.
 */
package app.config;

import app.callbacks.WorkerConfig;

public interface WorkerConfigProvider {
    WorkerConfig createWorkerConfig();
}
