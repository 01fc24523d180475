/*
 * Stands in for the Facebook SDK's FacebookDialogException (a web dialog's page failed to load).
 */
package com.facebook;

public class FacebookDialogException extends FacebookException {
    public final int errorCode;
    public final String failingUrl;

    public FacebookDialogException(String message, int errorCode, String failingUrl) {
        super(message);
        this.errorCode = errorCode;
        this.failingUrl = failingUrl;
    }
}
