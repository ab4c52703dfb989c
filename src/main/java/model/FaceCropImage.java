/*
 * Holds one face image, a crop or a whole frame, as a Bitmap set once and never replaced.
 */
package model;

import android.graphics.Bitmap;

/**
 * 一张人脸图片（抠图或原图）
 */
public class FaceCropImage {
    private final Bitmap bitmap;

    public FaceCropImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
