/*
 * Creates four tag descriptors, numbered 1 to 4, when the class loads and offers one shared
 * encoder that always throws from encode.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;

import com.google.firebase.encoders.ObjectEncoder;

public final class ProtoEncoderSetXi implements ObjectEncoder {
  /**
   * The shared instance is assigned before the static block runs.
   */
  public static final ProtoEncoderSetXi INSTANCE = new ProtoEncoderSetXi();

  // Protobuf tags 1 to 4, all with the default int encoding.
  static {
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(3, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(4, EncodingStrategy.DEFAULT)));
  }

  /**
   * Raises a NullPointerException after handing obj to b_2.t.
   */
  @Override
  public final void encode(Object obj, Object ctx) {
    b_2.t(obj);
    // Always throws.
    throw null;
  }
}
