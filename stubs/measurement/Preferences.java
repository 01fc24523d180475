/*
 * Stand-in for Play services measurement's stored preferences (internal): the saved deep-link
 * URL and when it was saved.
 */
package measurement;

public class Preferences {
    public final Value savedUrl = new Value();
    public final Value savedUrlTime = new Value();

    public static class Value {
        private Object value;

        public void set(Object value) {
            this.value = value;
        }

        public long get() {
            return value instanceof Long ? (Long) value : 0L;
        }
    }
}
