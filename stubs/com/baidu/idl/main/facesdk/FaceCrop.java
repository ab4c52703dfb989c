// Stand-in for the face SDK's cropper (the SDK itself can't be had here).
package com.baidu.idl.main.facesdk;

import com.baidu.idl.main.facesdk.callback.Callback;
import com.baidu.idl.main.facesdk.model.BDFaceCropParam;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;
import com.baidu.idl.main.facesdk.model.BDFaceSDKCommon;

/**
 * Crops the landmarks' box, enlarged by the param's enlargeRatio around its centre.
 */
public class FaceCrop {

    public void initFaceCrop(Callback callback) {
        callback.onResponse(0, "success");
    }

    public void uninitFaceCrop() {
    }

    private static int[] region(float[] landmarks, BDFaceCropParam param) {
        float[] box = FaceBox.of(landmarks);
        float halfWidth = (box[2] - box[0]) * param.enlargeRatio / 2;
        float halfHeight = (box[3] - box[1]) * param.enlargeRatio / 2;
        float centerX = (box[0] + box[2]) / 2;
        float centerY = (box[1] + box[3]) / 2;
        return new int[]{Math.round(centerX - halfWidth), Math.round(centerY - halfHeight),
                Math.round(centerX + halfWidth), Math.round(centerY + halfHeight)};
    }

    /**
     * Null when the enlarged box leaves the image, else the box {left, top, right, bottom}.
     */
    public int[] cropFaceByLandmarkIsOutofBoundary(BDFaceImageInstance image, float[] landmarks,
                                                   BDFaceCropParam param) {
        int[] region = region(landmarks, param);
        if (region[0] < 0 || region[1] < 0 || region[2] > image.width || region[3] > image.height) {
            return null;
        }
        return region;
    }

    /**
     * A new RGBA image holding the enlarged box's pixels; the box must lie inside the image.
     */
    public BDFaceImageInstance cropFaceByLandmarkParam(BDFaceImageInstance image, float[] landmarks,
                                                       BDFaceCropParam param) {
        int[] region = region(landmarks, param);
        int width = region[2] - region[0];
        int height = region[3] - region[1];
        BDFaceImageInstance rgba = image.getImage();
        byte[] pixels = new byte[width * height * 4];
        for (int y = 0; y < height; y++) {
            System.arraycopy(rgba.data, ((region[1] + y) * image.width + region[0]) * 4,
                    pixels, y * width * 4, width * 4);
        }
        return new BDFaceImageInstance(pixels, width, height,
                BDFaceSDKCommon.BDFaceImageType.BDFACE_IMAGE_TYPE_RGBA, 0, 0);
    }
}
