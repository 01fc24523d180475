/*
 * Stands in for Kotlin's Charsets as the shrunk code names it: the default is the served UTF-8.
 */
package text;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class TextEncodings {
    public static final Charset DEFAULT = Charsets.UTF_8;

    private TextEncodings() {
    }
}
