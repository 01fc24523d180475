package app.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Lists the stores carrying one tag; the reply is read like any store list.
 */
public final class TagRequest extends StoresRequest {
    public final String tag;

    public TagRequest(ConexaoListener listener, String tag, String token) {
        super(listener, false, null, token);
        this.tag = tag;
    }

    @Override
    public String buildQuery() {
        try {
            return "?tag=" + URLEncoder.encode(tag, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
