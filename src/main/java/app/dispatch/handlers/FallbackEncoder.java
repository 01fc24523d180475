/*
 * Encoder of last resort that accepts any input and always rejects it with an EncodingException.
 */
package app.dispatch.handlers;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

public final class FallbackEncoder implements ObjectEncoder
{
    public static final FallbackEncoder INSTANCE = new FallbackEncoder();

    @Override
    public final void encode(Object input, Object context)
    {
        // The message uses the canonical class name, which prints as null for anonymous or local
        // classes; a null input throws NullPointerException here instead.
        throw new EncodingException("Couldn't find encoder for type "+input.getClass().getCanonicalName());
    }
}
