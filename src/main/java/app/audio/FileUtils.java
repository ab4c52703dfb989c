/*
 * Resolves cache directories for the app. It prefers the app's folder on external storage, then
 * falls back to the internal cache, and finally to a fixed path under the package's data
 * directory. getSubDirectory and getAudioDir build on getCacheDirectory, creating folders on
 * demand and placing a .nomedia file in newly created ones. closeQuietly closes streams and only
 * prints any failure.
 */
package app.audio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class FileUtils {

    /**
     * Null entries are skipped, and an IOException from one close is printed without stopping the
     * others.
     */
    public static void closeQuietly(final Closeable... closeable) {
        for (Closeable i : closeable) {
            if (i != null) {
                try {
                    i.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public static File getCacheDirectory(Context context) {
        return getCacheDirectoryOrFallback(context, true);
    }

    public static File getCacheDirectoryOrFallback(Context context, boolean allowExternalStorage) {
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException npa) {
            // state stays empty, internal cache is used
        } catch (IncompatibleClassChangeError icce) {
            // state stays empty, internal cache is used
        }
        File appCacheDir = null;
        // External storage is used only when allowed, mounted and covered by the write permission.
        // An empty state left by a caught error fails the mounted check.
        if (allowExternalStorage && Environment.MEDIA_MOUNTED.equals(state) && hasWritePermission(context)) {
            appCacheDir = getExternalCacheDir(context);
        }

        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }

        // Last resort when the context reports no cache directory.
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }

        return appCacheDir;
    }


    private static File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        // .nomedia is created only when the folder is made here, and a failure to create it is
        // ignored.
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                // Storage error!
                return null;
            }

            try {
                File noMedia = new File(appCacheDir, ".nomedia");
                noMedia.createNewFile();
            } catch (IOException e) {
                // Do nothing
            }
        }
        return appCacheDir;
    }

    public static File getSubDirectory(Context context, String name) {
        File baseDir = FileUtils.getCacheDirectory(context);
        File file = new File(baseDir, name);
        if (!file.exists()) {
            // If mkdir fails, the base directory is returned instead and .nomedia is placed there.
            if (file.mkdir()) {
                baseDir = file;
            }
            File noMedia = new File(baseDir, ".nomedia");
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            baseDir = file;
        }
        return baseDir;
    }


    public static File getAudioDir(Context context) {
        File fileCacheDir = FileUtils.getSubDirectory(context, "file_cache");
        File voiceCacheDir = new File(fileCacheDir, "Audio");
        if (!voiceCacheDir.exists()) {
            voiceCacheDir.mkdirs();
        }
        return voiceCacheDir;
    }

    private static boolean hasWritePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
