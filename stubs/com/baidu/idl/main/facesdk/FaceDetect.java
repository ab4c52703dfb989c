// Stand-in for the face SDK's detector (the SDK and its models can't be had here).
package com.baidu.idl.main.facesdk;

import android.content.Context;

import com.baidu.idl.main.facesdk.callback.Callback;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;
import com.baidu.idl.main.facesdk.model.BDFaceSDKCommon;
import com.baidu.idl.main.facesdk.model.BDFaceSDKConfig;

/**
 * Finds a face in the frame itself: the bounding box of the pixels whose luma is 128 or more. A
 * face keeps its id while it is seen in consecutive frames; after a frame without one the next
 * face gets a new id.
 */
public class FaceDetect {
    private BDFaceSDKConfig config;
    private boolean loaded;
    private boolean faceSeen;
    private int faceId;

    public void loadConfig(BDFaceSDKConfig config) {
        this.config = config;
    }

    public void initModel(Context context, String detectModel, String alignModel,
                          BDFaceSDKCommon.DetectType detectType, BDFaceSDKCommon.AlignType alignType,
                          Callback callback) {
        loaded = true;
        callback.onResponse(0, "success");
    }

    public void initQuality(Context context, String blurModel, String occlusionModel, Callback callback) {
        callback.onResponse(0, "success");
    }

    public void uninitModel() {
        loaded = false;
    }

    /**
     * Null when the model is not loaded or the frame holds no face.
     */
    public FaceInfo[] track(BDFaceSDKCommon.DetectType detectType, BDFaceImageInstance image) {
        if (!loaded) {
            return null;
        }
        float[] box = {image.width, image.height, -1, -1};
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                if (FaceBox.luma(image, x, y) >= 128) {
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x + 1);
                    box[3] = Math.max(box[3], y + 1);
                }
            }
        }
        if (box[2] < 0) {
            faceSeen = false;
            return null;
        }
        if (!faceSeen) {
            faceId++;
            faceSeen = true;
        }
        float width = box[2] - box[0];
        float height = box[3] - box[1];
        FaceInfo face = new FaceInfo(faceId, box[0] + width / 2, box[1] + height / 2, width, height);
        face.illum = FaceBox.meanLuma(image, box);
        return new FaceInfo[]{face};
    }
}
