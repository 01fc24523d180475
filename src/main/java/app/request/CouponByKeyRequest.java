/*
 * Fetches a coupon by string key instead of numeric id, reusing CouponRequest's parsing and error
 * handling; the id passed up is fixed at 0.
 */
package app.request;

import io.flutter.plugins.camerax.c_2;

public final class CouponByKeyRequest extends CouponRequest {

    public final String key;

    public CouponByKeyRequest(ConexaoListener conexaoListener, String storeUrl, String key) {
        super(conexaoListener, storeUrl, 0);
        this.key = key;
    }

    @Override
    public final String getPath() {
        return c_2.i(new StringBuilder("/api/v1/cupons/chave/"), key, ".json");
    }
}
