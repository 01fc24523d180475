/*
 * Immutable lookup key built from a request, its config and a tag, so equal combinations can find
 * the same map or set entry.
 */
package async.util;

import com.google.common.base.Objects;

import core.Request;
import options.RequestConfig;

import java.util.Arrays;

public final class RequestKey
{
    public final Request request;
    public final RequestConfig config;
    public final String tag;
    public final int hash;
    
    public RequestKey(final Request request, final RequestConfig config, final String tag) {
        this.request = request;
        this.config = config;
        this.tag = tag;
        // Hash is computed once from the three fields in the order equals compares them;
        // Arrays.hashCode and Objects.equal both accept nulls, so any field may be null.
        this.hash = Arrays.hashCode(new Object[] { request, config, tag });
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof RequestKey)) {
            return false;
        }
        final RequestKey requestKey = (RequestKey)o;
        return Objects.equal(request, requestKey.request) && Objects.equal(config, requestKey.config) && Objects.equal(tag, requestKey.tag);
    }
    
    @Override
    public final int hashCode() {
        return hash;
    }
}
