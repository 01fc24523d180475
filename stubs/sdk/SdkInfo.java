/*
 * Stands in for the Facebook SDK's AccessToken (the Facebook Android SDK, which this app does not ship): a plain value holder.
 */
package sdk;

import java.util.Date;
import java.util.Set;

public final class SdkInfo {
    public static final Date DEFAULT_DATE = new Date(Long.MAX_VALUE);

    public final String token;
    public final String applicationId;
    public final String userId;
    public final Set<String> permissions;
    public final Set<String> declinedPermissions;
    public final Set<String> expiredPermissions;
    public final Object source;
    public final Date expires;
    public final Date lastRefresh;
    public final Date dataAccessExpiration;
    public final String graphDomain;

    /**
     * Values are stored as given, unlike the SDK's AccessToken: there is no empty-token check,
     * permission sets are not copied, and null dates stay null.
     */
    public SdkInfo(String token, String applicationId, String userId, Set<String> permissions,
            Set<String> declinedPermissions, Set<String> expiredPermissions, Object source, Date expires,
            Date lastRefresh, Date dataAccessExpiration, String graphDomain) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = permissions;
        this.declinedPermissions = declinedPermissions;
        this.expiredPermissions = expiredPermissions;
        this.source = source;
        this.expires = expires;
        this.lastRefresh = lastRefresh;
        this.dataAccessExpiration = dataAccessExpiration;
        this.graphDomain = graphDomain;
    }
}
