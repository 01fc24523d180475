/*
 * Stands in for ML Kit's log schema holder, which app.dispatch.LogSinkClient makes sure is loaded
 * before it encodes; the stand-in has nothing to load.
 */
package app.dispatch;

public final class SchemaRegistry {
    private SchemaRegistry() {
    }

    public static void ensureLoaded() {
    }
}
