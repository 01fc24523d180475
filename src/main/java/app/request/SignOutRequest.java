/*
 * Ends a session by POSTing the token to /conta/sign_out.json; the reply body is ignored and the
 * request is never cached.
 */
package app.request;


import java.io.UnsupportedEncodingException;

public final class SignOutRequest extends ShoppingRequest2 {
    public final String token;

    public SignOutRequest(ConexaoListener listener, String requestTag, String token) {
        super(listener, requestTag);
        this.token = token;
    }

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    @Override
    public final String buildBody() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append(BaseRequest.encodeParam("token", token));
        return sb.toString();
    }

    @Override
    public final String getPath() {
        return "/conta/sign_out.json";
    }

    /**
     * Success yields no result object: callers get null whatever the reply contains.
     */
    @Override
    public final Object parseResponse(String responseBody) {
        return null;
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }
}
