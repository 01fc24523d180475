/*
 * Declares abstract hooks that compare an expected value with an update against a SharedState for
 * owner nodes, record nodes and plain objects, each answering with a boolean. It also declares
 * operations to merge an owner node with a following one and to tag a node with a thread.
 */
package app.data2;

import app.concurrent.OwnerNode;
import app.concurrent.RecordNode;
import app.concurrent.SharedState;

public abstract class ConflictChecker {
    public abstract boolean checkNode(SharedState state, OwnerNode expected, OwnerNode update);

    public abstract boolean checkRecord(SharedState state, RecordNode expected, RecordNode update);

    public abstract boolean checkValue(SharedState state, Object expected, Object update);

    public abstract void mergeNodes(OwnerNode node, OwnerNode next);

    public abstract void markOwner(OwnerNode node, Thread thread);
}
