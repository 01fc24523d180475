/*
 * Creates descriptors for tags 1 to 3 once at class load and offers a single shared encoder.
 */
package app.dispatch.handlers;

import android.support.v4.media.b_2;

import encoders.TypeRegistrar;

public final class ProtoEncoderSetRho implements TypeRegistrar {
  /**
   * This field is initialized ahead of the static block.
   */
  public static final ProtoEncoderSetRho INSTANCE = new ProtoEncoderSetRho();

  // Protobuf tags 1 to 3, all with the default int encoding.
  static {
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(1, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(2, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(3, EncodingMode.DEFAULT)));
  }

  /**
   * Calls b_2.t before raising a NullPointerException.
   */
  @Override
  public final void encode(Object obj, Object ctx) {
    b_2.t(obj);
    // Always throws.
    throw null;
  }
}
