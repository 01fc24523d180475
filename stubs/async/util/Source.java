/*
 * Stands in for the owner a library task holder carries (async.util.TaskOwner); the shrinker kept only its name and no member is called on it.
 */
package async.util;

public class Source {
}
