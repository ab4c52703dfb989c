/*
 * Defines the callback for one detection outcome: a remind code, error text, and debug and best
 * face crops keyed by name.
 */
package app.facedetect.liveness;

import model.FaceCropImage;

import java.util.HashMap;

public interface DetectCallback {
    void onResult(FaceRemindCode code, String error, HashMap<String, FaceCropImage> debugImages, HashMap<String, FaceCropImage> bestImages);
}
