/*
 * Defines the frame-by-frame face detection session that FaceSdkManager.createLiveDetector
 * returns. Frames arrive through onFrame, results go out through DetectCallback, and the session
 * can be enabled, given a status or reset.
 */
package app.facedetect.liveness;

import android.graphics.Rect;

public interface LiveDetectListener {
    /**
     * 人脸检测中
     */
    void onDetect(Rect frameRect, Rect detectRect, DetectCallback callback);

    /**
     * 人脸活体检测
     */
    public void onEnabled(boolean enabled);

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
