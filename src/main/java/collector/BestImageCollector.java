/*
 * Turns the SDK's detection output into this project's model types: each FaceInfo is wrapped in a
 * DetectedFace, and an RGBA image instance becomes one ARGB Bitmap wrapped in a FaceCropImage. The
 * crop and source collectors both ignore the face and return the whole image, so their lists hold
 * the same picture.
 */
package collector;

import app.facedetect.liveness.FaceConfig;

import model.DetectedFace;
import model.FaceCropImage;

import android.graphics.Bitmap;

import com.baidu.idl.main.facesdk.FaceInfo;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;

import java.util.ArrayList;

/**
 * 最优图片提取器：把 SDK 的人脸与图像转换成本工程的对象
 */
public class BestImageCollector {

    /**
     * Takes the session's config before each save; the images are made from the pixels alone, so
     * nothing is read from it.
     */
    public void prepare(FaceConfig config) {
    }

    /**
     * Null stays null, so the quality checker reports no face.
     */
    public DetectedFace[] toDetectedFaces(FaceInfo[] faceInfos) {
        if (faceInfos == null) {
            return null;
        }
        DetectedFace[] faces = new DetectedFace[faceInfos.length];
        for (int i = 0; i < faceInfos.length; i++) {
            faces[i] = new DetectedFace(faceInfos[i]);
        }
        return faces;
    }

    public ArrayList<FaceCropImage> collectCropImages(DetectedFace face, BDFaceImageInstance image) {
        return toImages(image);
    }

    public ArrayList<FaceCropImage> collectSrcImages(DetectedFace face, BDFaceImageInstance image) {
        return toImages(image);
    }

    /**
     * One image from an RGBA instance; empty when the instance holds no pixels.
     */
    private ArrayList<FaceCropImage> toImages(BDFaceImageInstance image) {
        ArrayList<FaceCropImage> images = new ArrayList<>();
        if (image == null || image.data == null) {
            return images;
        }
        // data must hold width × height × 4 bytes in R, G, B, A order; fewer bytes throw
        // ArrayIndexOutOfBoundsException.
        int[] colors = new int[image.width * image.height];
        for (int i = 0; i < colors.length; i++) {
            // Moves alpha to the top byte as ARGB_8888 expects; & 0xff keeps each byte unsigned,
            // since byte 0x80 would otherwise widen to a negative int and set the upper bits.
            colors[i] = (image.data[i * 4 + 3] & 0xff) << 24 | (image.data[i * 4] & 0xff) << 16
                    | (image.data[i * 4 + 1] & 0xff) << 8 | (image.data[i * 4 + 2] & 0xff);
        }
        images.add(new FaceCropImage(Bitmap.createBitmap(colors, image.width, image.height,
                Bitmap.Config.ARGB_8888)));
        return images;
    }
}
