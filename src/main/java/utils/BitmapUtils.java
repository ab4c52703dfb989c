/*
 * Static Bitmap helpers: JPEG encoding into a byte array and a scaled copy.
 */
package utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * JPEG bytes at the given quality (0-100).
     */
    public static byte[] toBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * A filtered copy with both sides multiplied by factor.
     */
    public static Bitmap scale(Bitmap bitmap, float factor) {
        // Sides are rounded, e.g. 480 × 0.5 = 240 and 481 × 0.5 = 240.5 becomes 241; a factor
        // small enough to round a side to 0 makes createScaledBitmap throw.
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * factor),
                Math.round(bitmap.getHeight() * factor), true);
    }
}
