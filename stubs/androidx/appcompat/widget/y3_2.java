/*
 * Stand-in for the shrunk class y3_2, a name the shrinker reused for several unrelated classes.
 * For app.dispatch.handlers.LogRecord it is ML Kit's client-log record builder: A the timestamp,
 * B the state, C the origin, D..G the count, limit, offset and flags.
 */
package androidx.appcompat.widget;

public class y3_2 {
    public Object A;
    public Object B;
    public Object C;
    public Object D;
    public Object E;
    public Object F;
    public Object G;

    public y3_2() {
    }

    /** As ML Kit's log event builder (app.data2.PercentileTask, app.push.NetworkMonitor). */
    public y3_2(int kind, int flags) {
    }
}
