/*
 * Stands in for a Play-services remote service proxy.
 */
package remote;

public class ServiceClient extends binder.ServiceProxy {
}
