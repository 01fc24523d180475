/*
 * Stands in for the Facebook SDK's FacebookException (the Facebook Android SDK, which this app does not ship).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
