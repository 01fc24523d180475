package app.request;

/**
 * Base of the requests to the mall API that take the session token as their second argument.
 */
public abstract class ShoppingRequest2 extends BaseRequest {

    public ShoppingRequest2(ConexaoListener listener, String token) {
        super(listener, token);
    }

    public ShoppingRequest2(ConexaoListener listener) {
        super(listener);
    }
}
