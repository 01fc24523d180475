/*
 * Bundles an ImmutableMapBuilder, an i3_2 value and a Runnable into one object; the fields are
 * final, set once, and not checked for null.
 */
package async.util;

import com.google.android.gms.internal.measurement.i3_2;

public final class TaskWrapper
{
    public final ImmutableMapBuilder builder;
    public final i3_2 consumer;
    public final Runnable action;
    
    public TaskWrapper(final ImmutableMapBuilder builder, final i3_2 consumer, final Runnable action) {
        this.builder = builder;
        this.consumer = consumer;
        this.action = action;
    }
}
