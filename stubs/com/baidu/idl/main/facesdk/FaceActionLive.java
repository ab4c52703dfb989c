// Stand-in for the face SDK's action liveness model (the SDK and its models can't be had here).
package com.baidu.idl.main.facesdk;

import android.content.Context;

import com.baidu.idl.main.facesdk.callback.Callback;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;
import com.baidu.idl.main.facesdk.model.BDFaceSDKCommon;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Judges an action against the first face box seen since clearHistory(): a turn moves the box's
 * centre sideways, a look up or nod moves it up or down, by a quarter of that box's width or
 * height; an open mouth makes the box a quarter taller; a blink drops its mean luma by a quarter.
 */
public class FaceActionLive {
    /**
     * centre x, centre y, width, height and mean luma of the first box; null until one is seen.
     */
    private float[] first;

    public void initActionLiveModel(Context context, String eyeModel, String mouthModel, Callback callback) {
        callback.onResponse(0, "success");
    }

    public void uninitActionLiveModel() {
        first = null;
    }

    public void clearHistory() {
        first = null;
    }

    /**
     * Sets result to 1 when the action shows, else 0; returns 0, the SDK's success code.
     */
    public int actionLive(BDFaceSDKCommon.BDFaceActionLiveType type, BDFaceImageInstance image,
                          float[] landmarks, AtomicInteger result) {
        float[] box = FaceBox.of(landmarks);
        float[] now = {(box[0] + box[2]) / 2, (box[1] + box[3]) / 2, box[2] - box[0], box[3] - box[1],
                FaceBox.meanLuma(image, box)};
        if (first == null) {
            first = now;
            result.set(0);
            return 0;
        }
        boolean shown;
        switch (type) {
            case BDFACE_ACTION_LIVE_TURN_LEFT:
                shown = first[0] - now[0] >= first[2] / 4;
                break;
            case BDFACE_ACTION_LIVE_TURN_RIGHT:
                shown = now[0] - first[0] >= first[2] / 4;
                break;
            case BDFACE_ACTION_LIVE_LOOK_UP:
                shown = first[1] - now[1] >= first[3] / 4;
                break;
            case BDFACE_ACTION_LIVE_NOD:
                shown = now[1] - first[1] >= first[3] / 4;
                break;
            case BDFACE_ACTION_LIVE_OPEN_MOUTH:
                shown = now[3] - first[3] >= first[3] / 4;
                break;
            default:
                shown = first[4] - now[4] >= first[4] / 4;
                break;
        }
        result.set(shown ? 1 : 0);
        return 0;
    }
}
