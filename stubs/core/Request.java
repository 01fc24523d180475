/*
 * Stands in for the request type of a library's request cache key (async.util.RequestKey); the shrinker kept only its name and no member is called on it.
 */
package core;

public class Request {
}
