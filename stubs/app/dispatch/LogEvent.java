/*
 * Stands in for the Firebase encoders' proto field annotation (@Protobuf of
 * firebase-encoders-proto) under the name the shrunk registrars use. Its values are built by hand
 * (FieldSpec, ProtobufTag) and only read through annotationType(), so it declares no members.
 */
package app.dispatch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LogEvent {
}
