/*
 * Wraps an SDK FaceInfo and exposes its fields under this project's names; each getter reads the
 * wrapped object directly, so changes to that FaceInfo show through. getOutOfFrameDistance
 * measures the face box against a rectangle.
 */
package model;

import android.graphics.Rect;

import com.baidu.idl.main.facesdk.FaceInfo;
import com.baidu.idl.main.facesdk.model.BDFaceOcclusion;

/**
 * 一张检测到的人脸，取自 SDK 的 FaceInfo
 */
public class DetectedFace {
    private final FaceInfo info;

    public DetectedFace(FaceInfo info) {
        this.info = info;
    }

    public int getFaceId() {
        return info.faceID;
    }

    public float[] getLandmarks() {
        return info.landmarks;
    }

    public float getFaceWidth() {
        return info.width;
    }

    public float getPitch() {
        return info.pitch;
    }

    public float getYaw() {
        return info.yaw;
    }

    public float getRoll() {
        return info.roll;
    }

    public float getBlur() {
        return info.bluriness;
    }

    public float getIllumination() {
        return info.illum;
    }

    public float getLeftEyeClose() {
        return info.leftEyeclose;
    }

    public float getRightEyeClose() {
        return info.rightEyeclose;
    }

    public BDFaceOcclusion getOcclusion() {
        return info.occlusionInfo;
    }

    /**
     * How far, in pixels, the face box passes the rect's farthest edge; 0 when it lies inside.
     */
    public float getOutOfFrameDistance(Rect rect) {
        float halfWidth = info.width / 2;
        float halfHeight = info.height / 2;
        // Takes the largest overshoot of the four edges; e.g. centerX 100 and width 80 give a box
        // from 60 to 140, so rect.left 70 gives 70 - 60 = 10 on the left. Sides that lie inside
        // come out negative and lose to any side outside, and the final max clamps an all-inside
        // box to 0.
        float distance = Math.max(rect.left - (info.centerX - halfWidth), (info.centerX + halfWidth) - rect.right);
        distance = Math.max(distance, rect.top - (info.centerY - halfHeight));
        distance = Math.max(distance, (info.centerY + halfHeight) - rect.bottom);
        return Math.max(0f, distance);
    }
}
