/*
 * Stand-in for a task source that forwards results to its callbacks (CameraX futures, internal).
 */
package app.crash;

import app.tasks.TaskListener;

public class Source {
    public TaskListener callbacks;
}
