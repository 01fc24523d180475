package reader;

import android.content.Context;

/**
 * The receipt reader's session, shared by its screens: the context that opened the reader, the
 * reader key (token) the server gave for this mall, and the caller's callback that receives the
 * read receipt code. create() starts a new session; getInstance() returns the current one.
 */
public final class CouponLoadCallback {
    private static CouponLoadCallback instance;

    public final Object context;
    /** Reader key sent with every reader request; null reads codes without the server. */
    public Object token;
    /** Receives the read code (callback.e(code)) when the reader finishes with one. */
    public Object callback;

    private CouponLoadCallback(Context context) {
        this.context = context;
    }

    public static synchronized CouponLoadCallback create(Context context) {
        instance = new CouponLoadCallback(context);
        return instance;
    }

    public static synchronized CouponLoadCallback getInstance(Context context) {
        if (instance == null) {
            instance = new CouponLoadCallback(context);
        }
        return instance;
    }
}
