/*
 * Stands in for ML Kit's generated encoder of app.dispatch.ClientLog. The log schema's field
 * encoders are not served, so it writes no fields.
 */
package app.encoding;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TypeRegistrar implements ObjectEncoder<app.dispatch.ClientLog> {
    public static final TypeRegistrar INSTANCE = new TypeRegistrar();

    @Override
    public void encode(app.dispatch.ClientLog log, ObjectEncoderContext context) {
    }
}
