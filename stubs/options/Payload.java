/*
 * Stands in for the payload a library task holder carries (async.util.TaskOwner); the shrinker kept only its name and no member is called on it.
 */
package options;

public class Payload {
}
