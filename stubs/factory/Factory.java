/*
 * Stand-in for DataTransport's dagger-style Factory (transport-runtime internal).
 */
package factory;

import di.Provider;

public interface Factory extends Provider {
}
