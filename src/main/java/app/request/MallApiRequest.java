package app.request;

/**
 * Base of the mall API requests (account, loyalty, catalogue) built from a listener and the
 * session token.
 */
public abstract class MallApiRequest extends BaseRequest {

    public MallApiRequest(ConexaoListener listener, String token) {
        super(listener, token);
    }
}
