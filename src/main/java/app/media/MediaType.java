/*
 * Three media kinds. Ordinal and name follow declaration order, so reordering the constants
 * changes them.
 */
package app.media;

public enum MediaType {
    Image, Video, Audio
}
