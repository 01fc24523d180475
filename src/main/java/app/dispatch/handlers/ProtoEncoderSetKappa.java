/*
 * Builds five tag descriptors, numbered 1 through 5, when the class loads and exposes one shared
 * encoder whose encode never returns normally.
 */
package app.dispatch.handlers;

import android.support.v4.media.b_2;

import encoders.TypeRegistrar;

public final class ProtoEncoderSetKappa implements TypeRegistrar {
  public static final ProtoEncoderSetKappa INSTANCE = new ProtoEncoderSetKappa();

  // Protobuf tags 1 to 5, all with the default int encoding.
  static {
    // Each new ProtobufTag goes through b_2.o, and that result goes to b_2.x, in ascending tag
    // order.
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(1, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(2, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(3, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(4, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(5, EncodingMode.DEFAULT)));
  }

  /**
   * Raises a NullPointerException once b_2.t has seen obj.
   */
  @Override
  public final void encode(Object obj, Object ctx) {
    b_2.t(obj);
    // Always throws.
    throw null;
  }
}
