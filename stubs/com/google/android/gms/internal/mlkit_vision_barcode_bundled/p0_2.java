/*
 * Stand-in for the shrunk class p0_2 of ML Kit's bundled barcode module: the protobuf ByteString
 * copy shaded into it, as app.dispatch.Equality.escapeBytes reads it (m() the size, d(i) the byte
 * at i).
 */
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public class p0_2 {
    private final byte[] bytes;

    public p0_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int m() {
        return bytes.length;
    }

    public byte d(int index) {
        return bytes[index];
    }
}
