/*
 * Callback with a completion notice and an event notice that carries an int.
 */
package async.util;

public interface TaskListener
{
    void onDone();
    
    void onEvent(final int p0);
}
