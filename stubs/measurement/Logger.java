/*
 * Stand-in for Play services measurement's logger (internal): one channel a level.
 */
package measurement;

import android.util.Log;

public class Logger {
    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);
    public final LogChannel info = new LogChannel(Log.INFO);
    public final LogChannel warning = new LogChannel(Log.WARN);
    public final LogChannel warningLocal = warning;
    public final LogChannel warningService = warning;
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel errorLocal = error;
    public final LogChannel errorService = error;
}
