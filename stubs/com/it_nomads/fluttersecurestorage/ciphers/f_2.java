/*
 * Stands in for a shrunk DataTransport transaction function (the shrinker merged it into the Flutter secure-storage cipher package).
 */
package com.it_nomads.fluttersecurestorage.ciphers;

public class f_2 {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }
}
