// Part of the face SDK stand-in (the SDK itself can't be had here): box and luma helpers.
package com.baidu.idl.main.facesdk;

import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;
import com.baidu.idl.main.facesdk.model.BDFaceSDKCommon;

/**
 * Shared by the stand-in's detector, cropper and action checker.
 */
final class FaceBox {
    private FaceBox() {
    }

    /**
     * The bounding box {left, top, right, bottom} of landmarks given as x, y pairs.
     */
    static float[] of(float[] landmarks) {
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i + 1 < landmarks.length; i += 2) {
            box[0] = Math.min(box[0], landmarks[i]);
            box[1] = Math.min(box[1], landmarks[i + 1]);
            box[2] = Math.max(box[2], landmarks[i]);
            box[3] = Math.max(box[3], landmarks[i + 1]);
        }
        return box;
    }

    /**
     * Luma (0-255) of one pixel: the Y plane for NV21, BT.601 weights for RGBA.
     */
    static int luma(BDFaceImageInstance image, int x, int y) {
        if (image.imageType == BDFaceSDKCommon.BDFaceImageType.BDFACE_IMAGE_TYPE_YUV_NV21) {
            return image.data[y * image.width + x] & 0xff;
        }
        int i = (y * image.width + x) * 4;
        return (299 * (image.data[i] & 0xff) + 587 * (image.data[i + 1] & 0xff)
                + 114 * (image.data[i + 2] & 0xff)) / 1000;
    }

    /**
     * Mean luma of the pixels inside the box, clipped to the image; 0 when nothing is inside.
     */
    static float meanLuma(BDFaceImageInstance image, float[] box) {
        int left = Math.max(0, (int) box[0]);
        int top = Math.max(0, (int) box[1]);
        int right = Math.min(image.width, (int) box[2]);
        int bottom = Math.min(image.height, (int) box[3]);
        long sum = 0;
        long count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                sum += luma(image, x, y);
                count++;
            }
        }
        return count == 0 ? 0f : sum / (float) count;
    }
}
