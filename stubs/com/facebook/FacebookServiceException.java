/*
 * Stands in for the Facebook SDK's FacebookServiceException (its request error in field A).
 */
package com.facebook;

public class FacebookServiceException extends FacebookException {
    public final errors.RequestError A;

    public FacebookServiceException(errors.RequestError error, String message) {
        super(message);
        this.A = error;
    }
}
