/*
 * Stands in for the Facebook SDK's native login method handler.
 */
package login;

public class NativeLoginHandler {
    public void validate(android.os.Bundle extras, LoginRequest request) {
    }

    public void onSuccess(android.os.Bundle extras, LoginRequest request) {
    }

    public void onError(LoginRequest request, String type, String message, String code) {
    }
}
