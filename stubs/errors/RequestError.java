/*
 * Stands in for the Facebook SDK's FacebookRequestError.
 */
package errors;

public class RequestError {
    public String errorType;
    public int errorCode;
    public String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
