/*
 * Stands in for the fragment shared-element name map.
 */
package data;

public class MessageData extends java.util.HashMap {
}
