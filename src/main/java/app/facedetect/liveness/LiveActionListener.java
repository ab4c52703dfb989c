/*
 * Receives action-liveness events: start, stop, each recognised action and face data.
 */
package app.facedetect.liveness;

import model.DetectedFace;

public interface LiveActionListener {
    void onStart();

    void onStop();

    void onAction(LiveActionType type);

    void onFaceInfo(DetectedFace faceInfo);
}
