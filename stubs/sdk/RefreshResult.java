/*
 * Stands in for the Facebook SDK's token refresh result (the Facebook Android SDK, which this app does not ship): new token, expiry in seconds
 * (absolute or relative), data access expiry and graph domain, each unset when 0 or null.
 */
package sdk;

public final class RefreshResult {
    public Object accessToken;
    public int expiresAt;
    public int expiresIn;
    public Object dataAccessExpirationTime;
    public Object graphDomain;
}
