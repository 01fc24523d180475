/*
 * Base for requests that always use GET and are never cached; it keeps the target url given at
 * construction for subclasses.
 */
package app.request;

public abstract class AbstractGetRequest extends ShoppingRequest2 {
    public final String url;

    public AbstractGetRequest(ConexaoListener listener, String requestTag, String url) {
        super(listener, requestTag);
        this.url = url;
    }

    @Override
    public final String getHttpMethod() {
        return "GET";
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }
}
