/*
 * Checks the camera helpers: PreviewSizeChooser picks a preview size for a screen size,
 * CameraReleaser releases a camera, and VolumeMonitor passes volume-change broadcasts to a
 * listener until unregistered. The size tests build parameters whose supported sizes are exactly
 * the given pairs.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraHelpersTest {

    private static Camera.Parameters parameters(int... sizes) {
        Camera.Parameters parameters = Camera.open().getParameters();
        ShadowCamera.ShadowParameters shadow = shadowOf(parameters);
        // Starts the shadow's list empty so only the width, height pairs passed in are offered.
        shadow.initSupportedPreviewSizes();
        for (int i = 0; i < sizes.length; i += 2) {
            shadow.addSupportedPreviewSize(sizes[i], sizes[i + 1]);
        }
        return parameters;
    }

    @Test
    public void choosesTheSmallestSizeOfTheClosestRatio() {
        Camera.Parameters parameters = parameters(1920, 1080, 1280, 720, 800, 600);

        // The portrait screen 1080x1920 is 16:9 like 1920x1080 and 1280x720, and the smaller
        // 1280x720 wins; a 1200x900 screen is 4:3 and gets 800x600.
        assertEquals(new Point(1280, 720), PreviewSizeChooser.chooseOptimalPreviewSize(parameters, new Point(1080, 1920)));
        assertEquals(new Point(800, 600), PreviewSizeChooser.chooseOptimalPreviewSize(parameters, new Point(1200, 900)));
    }

    @Test
    public void sizesOutsideTheRulesAreSkippedAndNoFitGives640x480() {
        // Each rejected size would otherwise win: too large, portrait, odd and too small.
        Camera.Parameters parameters = parameters(2880, 1440, 1280, 720, 720, 1280, 1136, 639, 320, 180);

        assertEquals(new Point(1280, 720), PreviewSizeChooser.chooseOptimalPreviewSize(parameters, new Point(1920, 1080)));
        // A 2000x1000 screen is 2:1 like 2880x1440, but that size is too large, so 1280x720 stays.
        assertEquals(new Point(1280, 720), PreviewSizeChooser.chooseOptimalPreviewSize(parameters, new Point(2000, 1000)));
        // For a square screen even the allowed 1280x720 is too far in ratio, and the fallback
        // 640x480 comes back, as it does for an empty size list.
        assertEquals(new Point(640, 480), PreviewSizeChooser.chooseOptimalPreviewSize(parameters, new Point(1000, 1000)));
        assertEquals(new Point(640, 480), PreviewSizeChooser.chooseOptimalPreviewSize(parameters(), new Point(1920, 1080)));
    }

    @Test
    public void releasesTheCameraAndKeepsFailuresFromTheCaller() {
        Camera camera = Camera.open();
        CameraReleaser.releaseCamera(camera);
        // A null camera must not throw.
        CameraReleaser.releaseCamera(null);

        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void volumeChangesReachTheListenerUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        int[] changes = {0};
        BroadcastReceiver receiver = VolumeMonitor.registerVolumeReceiver(context, () -> changes[0]++);
        context.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        // Broadcasts are delivered on the main looper, so it is idled after each send.
        shadowOf(Looper.getMainLooper()).idle();
        VolumeMonitor.unregisterVolumeReceiver(context, receiver);
        context.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();

        // Only the first broadcast counts; the one after unregistering reaches nobody.
        assertEquals(1, changes[0]);
    }
}
