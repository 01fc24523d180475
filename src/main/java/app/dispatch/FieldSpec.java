/*
 * Immutable pair of an int tag and an EncodingStrategy, implementing the LogEvent annotation type
 * directly so it can serve as a LogEvent value.
 */
package app.dispatch;

public final class FieldSpec implements LogEvent {
    public final int tag;
    public final EncodingStrategy intEncoding;

    public FieldSpec(int tag, EncodingStrategy intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public final Class annotationType() {
        return LogEvent.class;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldSpec)) {
            return false;
        }
        LogEvent other = (LogEvent) obj;
        return this.tag == ((FieldSpec) other).tag && this.intEncoding.equals(((FieldSpec) other).intEncoding);
    }

    @Override
    public final int hashCode() {
        // Each field is XORed with its own constant and the two results are added; enum hashCode
        // is identity-based, so the value is stable within one run but not across runs.
        return (this.tag ^ 14552422) + (this.intEncoding.hashCode() ^ 2041407134);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + this.intEncoding + ")";
    }
}
