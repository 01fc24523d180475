/*
 * Stands in for the Facebook SDK's LoginClient.Request.
 */
package login;

public class LoginRequest {
}
