/*
 * Collects ObjectEncoder handlers keyed by Class through registerEncoder, which returns the
 * registry itself so that calls can be chained.
 */
package app.dispatch;

import app.dispatch.handlers.FallbackEncoder;
import com.google.firebase.encoders.ObjectEncoder;
import java.util.HashMap;
import registry.EncoderConfig;

public final class HandlerRegistry implements EncoderConfig {
    public final HashMap handlers = new HashMap();
    public final HashMap pendingTypes = new HashMap();
    public final FallbackEncoder defaults = FallbackEncoder.INSTANCE;

    @Override // EncoderConfig
    public final EncoderConfig registerEncoder(Class type, ObjectEncoder handler) {
        // A second registration for the same type replaces the first handler, because HashMap.put
        // overwrites an existing key.
        handlers.put(type, handler);
        pendingTypes.remove(type);
        return this;
    }

}
