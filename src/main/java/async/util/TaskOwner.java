/*
 * Holds a Source, an index and a Payload together; every field is final and set only in the
 * constructor.
 */
package async.util;

import options.Payload;

public final class TaskOwner
{
    public final Source owner;
    public final int index;
    public final Payload payload;
    
    public TaskOwner(final Source owner, final int index, final Payload payload) {
        this.owner = owner;
        this.index = index;
        this.payload = payload;
    }
}
