/*
 * A hand-built value of the EncodedMessage annotation type that carries a field tag and an integer
 * encoding. Equality, hashing and annotationType let it stand in for a real annotation.
 */
package app.dispatch.handlers;

import java.lang.annotation.Annotation;

/**
 * Internal implementation of the {@link EncodedMessage} annotation.
 *
 */
public final class ProtobufTag implements EncodedMessage {
  public final int tag;
  public final EncodingMode intEncoding;

  public ProtobufTag(int tag, EncodingMode intEncoding) {
    this.tag = tag;
    this.intEncoding = intEncoding;
  }

  @Override
  public final Class<? extends Annotation> annotationType() {
    // Reports EncodedMessage, not this class, as the annotation type.
    return EncodedMessage.class;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof EncodedMessage)) {
      return false;
    }
    ProtobufTag other = (ProtobufTag) obj;
    // Two tags are equal only when both the number and the encoding match.
    return this.tag == other.tag && this.intEncoding.equals(other.intEncoding);
  }

  @Override
  public final int hashCode() {
    // Each field is XORed with its own fixed constant and the two results are added.
    return (tag ^ 0xde0d66) + (intEncoding.hashCode() ^ 0x79ad669e);
  }

  @Override
  public final String toString() {
    return "@com.google.firebase.encoders.proto.Protobuf("
        + "tag="
        + tag
        + "intEncoding="
        + intEncoding
        + ")";
  }

}
