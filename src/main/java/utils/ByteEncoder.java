package utils;

import android.util.Base64;

public class ByteEncoder {

    /**
     * Base64 text with android.util.Base64 flags, e.g. 2 (NO_WRAP) gives one line.
     */
    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }
}
