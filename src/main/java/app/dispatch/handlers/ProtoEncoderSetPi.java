/*
 * Builds four tag descriptors, numbered 1 to 4, when the class loads and exposes one shared
 * encoder whose encode always throws.
 */
package app.dispatch.handlers;

import android.support.v4.media.b_2;

import encoders.TypeRegistrar;

public final class ProtoEncoderSetPi implements TypeRegistrar {
  /**
   * This shared instance is assigned before the static block.
   */
  public static final ProtoEncoderSetPi INSTANCE = new ProtoEncoderSetPi();

  // Protobuf tags 1 to 4, all with the default int encoding.
  static {
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(1, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(2, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(3, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(4, EncodingMode.DEFAULT)));
  }

  /**
   * Hands obj to b_2.t, then throw null raises a NullPointerException.
   */
  @Override
  public final void encode(Object obj, Object ctx) {
    b_2.t(obj);
    // Always throws.
    throw null;
  }
}
