// Stand-in for the face SDK's image holder (the SDK itself can't be had here).
package com.baidu.idl.main.facesdk.model;

/**
 * One image, NV21 or RGBA. Rotation and mirror are kept as given; the stand-in reads pixels as
 * they lie in the buffer.
 */
public class BDFaceImageInstance {
    public final int width;
    public final int height;
    public final BDFaceSDKCommon.BDFaceImageType imageType;
    public final int rotation;
    public final int mirror;
    public byte[] data;

    public BDFaceImageInstance(byte[] data, int width, int height,
                               BDFaceSDKCommon.BDFaceImageType imageType, int rotation, int mirror) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.imageType = imageType;
        this.rotation = rotation;
        this.mirror = mirror;
    }

    /**
     * An RGBA copy of this image.
     */
    public BDFaceImageInstance getImage() {
        byte[] rgba = new byte[width * height * 4];
        if (imageType == BDFaceSDKCommon.BDFaceImageType.BDFACE_IMAGE_TYPE_RGBA) {
            System.arraycopy(data, 0, rgba, 0, rgba.length);
        } else {
            int frameSize = width * height;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int luma = data[y * width + x] & 0xff;
                    int uv = frameSize + (y / 2) * width + (x & ~1);
                    int v = (data[uv] & 0xff) - 128;
                    int u = (data[uv + 1] & 0xff) - 128;
                    int i = (y * width + x) * 4;
                    rgba[i] = clamp(luma + 1.402f * v);
                    rgba[i + 1] = clamp(luma - 0.344f * u - 0.714f * v);
                    rgba[i + 2] = clamp(luma + 1.772f * u);
                    rgba[i + 3] = (byte) 0xff;
                }
            }
        }
        return new BDFaceImageInstance(rgba, width, height,
                BDFaceSDKCommon.BDFaceImageType.BDFACE_IMAGE_TYPE_RGBA, rotation, mirror);
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }

    public void destory() {
        data = null;
    }
}
