/*
 * Stands in for the stream type a ScopeProvider returns per activity (shrunk library helper, not
 * identified); no member is called on it.
 */
package reactive;

public class ValueStream {
}
