/*
 * Stands in for ML Kit's generated encoder configuration (a firebase-encoders Configurator) that
 * app.dispatch.LogSinkClient applies to its JSON and protobuf encoders.
 */
package app.schema;

import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

public final class LogEncoderConfig implements Configurator {
    public static final LogEncoderConfig INSTANCE = new LogEncoderConfig();

    @Override
    public void configure(EncoderConfig<?> config) {
        config.registerEncoder(app.dispatch.ClientLog.class, app.encoding.TypeRegistrar.INSTANCE);
    }
}
