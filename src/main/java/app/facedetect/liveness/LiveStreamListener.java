/*
 * Defines the action-liveness detector that FaceSdkManager.createLiveActionDetector returns.
 * onFaceDetected takes the list of actions to check and reports through
 * FaceResultWithCodeListener, while frames arrive through onFrame.
 */
package app.facedetect.liveness;

import android.graphics.Rect;

import java.util.List;

public interface LiveStreamListener {
    /**
     * 人脸检测中
     */
    void onFaceDetected(List<LiveActionType> types, Rect previewRect, Rect detectRect, FaceResultWithCodeListener faceResultListener);

    /**
     * 人脸活体检测
     */
    public void onFaceValid(boolean valid);

    /**
     * 人脸活体处理状态
     */
    public void onStatus(int status);

    /**
     * 人脸活体帧回调
     */
    public void onFrame(byte[] data);

    /**
     * 重置
     */
    public void reset();
}
