/*
 * Stands in for the Flutter engine's KeyboardMap.
 */
package io.flutter.embedding.android;

public class KeyboardMap {
    public static class KeyPair {
    }
}
