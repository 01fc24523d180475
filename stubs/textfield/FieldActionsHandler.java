/*
 * Stands in for the Material text-field end icon delegate that app/ui2/ViewActionListener action 5
 * triggers.
 */
package textfield;

public interface FieldActionsHandler {
    void executar();
}
