/*
 * Checks where FileUtils places its folders and that closeQuietly survives failures. By default
 * the cache is the app's internal cache dir; with storage mounted and WRITE_EXTERNAL_STORAGE
 * granted, it is Android/data/<package>/cache on external storage. Sub-folders lie under that
 * cache, and getAudioDir creates file_cache/Audio.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void foldersLieUnderTheAppCache() {
        File cache = FileUtils.getCacheDirectory(context);
        File images = FileUtils.getSubDirectory(context, "images");
        File audio = FileUtils.getAudioDir(context);

        assertEquals(context.getCacheDir(), cache);
        assertEquals(new File(cache, "images"), images);
        // A .nomedia file tells the Android media scanner to skip the folder's images.
        assertTrue(new File(images, ".nomedia").exists());
        assertEquals(new File(new File(cache, "file_cache"), "Audio"), audio);
        assertTrue(audio.isDirectory());
    }

    @Test
    public void writableMountedStorageGivesTheExternalCache() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both conditions are set together, so this test does not show whether either alone is
        // enough.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        File cache = FileUtils.getCacheDirectory(context);

        assertEquals(new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + context.getPackageName() + "/cache"), cache);
        assertTrue(new File(cache, ".nomedia").exists());
    }

    @Test
    public void closeQuietlyClosesEachAndSwallowsFailures() {
        List<String> closed = new ArrayList<>();
        Closeable failing = () -> {
            closed.add("failing");
            throw new IOException("disk gone");
        };

        // The first closer throws, yet the third still runs and nothing reaches the caller; the
        // null in between is skipped.
        FileUtils.closeQuietly(failing, null, () -> closed.add("second"));

        assertEquals(List.of("failing", "second"), closed);
    }
}
