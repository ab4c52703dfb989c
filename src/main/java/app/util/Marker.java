/*
 * Declares an empty interface that types can implement without adding methods.
 */
package app.util;

public interface Marker {}
