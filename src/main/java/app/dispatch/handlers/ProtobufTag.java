/*
 * A hand-built value of the EncodedMessage annotation type that carries a field tag and an integer
 * encoding. Equality, hashing and annotationType let it stand in for a real annotation.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import java.lang.annotation.Annotation;

/**
 * Internal implementation of the {@link EncodedMessage} annotation.
 *
 */
public final class ProtobufTag implements LogEvent {
  public final int tag;
  public final EncodingStrategy intEncoding;

  public ProtobufTag(int tag, EncodingStrategy intEncoding) {
    this.tag = tag;
    this.intEncoding = intEncoding;
  }

  @Override
  public final Class<? extends Annotation> annotationType() {
    // Reports EncodedMessage, not this class, as the annotation type.
    return LogEvent.class;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ProtobufTag)) {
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
