/*
 * Builds ten tag descriptors, numbered 1 through 10, when the class loads and exposes one shared
 * encoder whose encode never completes normally.
 */
package app.dispatch.handlers;

import android.support.v4.media.b_2;

import encoders.TypeRegistrar;

public final class ProtoEncoderSetNu implements TypeRegistrar {
  public static final ProtoEncoderSetNu INSTANCE = new ProtoEncoderSetNu();

  // Protobuf tags 1 to 10, all with the default int encoding.
  static {
    // Each line builds a new ProtobufTag, passes it to b_2.o and hands the result to b_2.x. The
    // ten calls run in ascending tag order, once per class initialization.
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(1, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(2, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(3, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(4, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(5, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(6, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(7, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(8, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(9, EncodingMode.DEFAULT)));
    b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(10, EncodingMode.DEFAULT)));
  }

  /**
   * Passes obj to b_2.t, then throw null raises a NullPointerException.
   */
  @Override
  public final void encode(Object obj, Object ctx) {
    b_2.t(obj);
    // Always throws.
    throw null;
  }
}
