/*
 * Stands in for the Flutter engine's KeyEmbedderResponder.
 */
package io.flutter.embedding.android;

public class KeyEmbedderResponder {
    public static void a(KeyEmbedderResponder responder, KeyboardMap.KeyPair keyPair, android.view.KeyEvent event) {
    }
}
