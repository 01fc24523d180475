/*
 * Stand-in for ProfileInstaller's DiagnosticsCallback as MenuNavigationHandler implements it:
 * the result of a profile install request.
 */
package profile;

public interface DiagnosticsCallback {
    void setResult(int code, Object data);
}
