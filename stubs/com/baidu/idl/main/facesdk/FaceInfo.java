// Stand-in for the face SDK's detected face (the SDK itself can't be had here).
package com.baidu.idl.main.facesdk;

import com.baidu.idl.main.facesdk.model.BDFaceOcclusion;

/**
 * One detected face: its box (centre, width, height), landmarks at the box's corners and its
 * quality values. Pose, blur, eye closure and occlusion start at 0.
 */
public class FaceInfo {
    public final int faceID;
    public final float centerX;
    public final float centerY;
    public final float width;
    public final float height;
    public final float[] landmarks;
    public float illum;
    public float yaw;
    public float pitch;
    public float roll;
    public float bluriness;
    public float leftEyeclose;
    public float rightEyeclose;
    public final BDFaceOcclusion occlusionInfo = new BDFaceOcclusion();

    public FaceInfo(int faceID, float centerX, float centerY, float width, float height) {
        this.faceID = faceID;
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        float left = centerX - width / 2;
        float top = centerY - height / 2;
        float right = centerX + width / 2;
        float bottom = centerY + height / 2;
        this.landmarks = new float[]{left, top, right, top, right, bottom, left, bottom};
    }
}
