/*
 * Builds descriptors for tags 1 to 3 once at class load and exposes one shared encoder that always
 * throws.
 */
package app.dispatch.handlers;

import android.support.v4.media.b_2;

import encoders.TypeRegistrar;

public final class ProtoEncoderSetZeta implements TypeRegistrar {
  /**
   * The shared instance is assigned before the static block runs.
   */
  public static final ProtoEncoderSetZeta INSTANCE = new ProtoEncoderSetZeta();

  // Protobuf tags 1 to 3, all with the default int encoding.
  static {
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(1, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(2, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(3, EncodingMode.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object ctx) {
    b_2.t(obj);
    // Always throws.
    throw null;
  }
}
