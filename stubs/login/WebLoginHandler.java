/*
 * Stands in for the Facebook SDK's web login method handler.
 */
package login;

public class WebLoginHandler {
    public void validate(android.os.Bundle values, LoginRequest request) {
    }

    public void complete(LoginRequest request, android.os.Bundle values, com.facebook.FacebookException error) {
    }
}
