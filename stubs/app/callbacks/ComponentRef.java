/*
 * Stands in for the library class whose applyEntry copies one map entry onto a target (app.callbacks.CallbackDispatcher case 6).
 */
package app.callbacks;

public class ComponentRef {
    public void applyEntry(tasks.EntryTarget target, java.util.Map.Entry entry) {
        target.put(entry.getKey(), entry.getValue());
    }
}
