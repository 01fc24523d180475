/*
 * Stands in for the Facebook SDK's FacebookRequestError.
 */
package errors;

/**
 * Keeps only the code, type and message given.
 */
public class RequestError {
    public String errorType;
    public int errorCode;
    public String errorMessage;

    public RequestError(int errorCode, String errorType, String errorMessage) {
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
