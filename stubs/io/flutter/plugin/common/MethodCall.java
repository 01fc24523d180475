/*
 * Stands in for the Flutter engine's MethodCall (io.flutter.plugin.common): a method name and its
 * arguments, as connectivity/ConnectionCheckHandler reads them.
 */
package io.flutter.plugin.common;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
