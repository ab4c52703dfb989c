/*
 * Carries the same result as DetectCallback plus an int quality value, and is used by the
 * action-liveness stream.
 */
package app.facedetect.liveness;

import model.FaceCropImage;

import java.util.HashMap;

public interface FaceResultWithCodeListener {
    void onResult(FaceRemindCode code, String error, HashMap<String, FaceCropImage> debugImages, HashMap<String, FaceCropImage> bestImages, int quality);
}
