/*
 * Releases a Camera, printing any exception the release throws instead of passing it to the
 * caller.
 */
package app.camera;

import android.hardware.Camera;

public class CameraReleaser {

    public static void releaseCamera(Camera camera) {
        try {
            // A null camera ends up here as a caught NullPointerException.
            camera.release();
        } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

}
