/*
 * Keeps, in two static maps, the colour and string resource ids registered for each remind code,
 * next to the prompt timing constants. Registration must happen before lookup: getHintResId falls
 * back to 0 for an unset code.
 */
package app.facedetect.liveness;

import java.util.HashMap;
import java.util.Map;

/**
 * 提醒代码对应的颜色与文字资源，由 FaceHintRegistrar.registerHints() 填写
 */
public class FaceHintDisplay {
    /**
     * The same code is not prompted again within this many milliseconds.
     */
    public static long tipInterval = 2000L;
    /**
     * Right after a completed action, a face lost for less than this is ignored.
     */
    public static final long NO_FACE_HOLD_MS = 1000L;

    /**
     * Static and shared by every caller; a later set for the same code replaces the earlier id.
     */
    private static final Map<FaceRemindCode, Integer> colorRes = new HashMap<>();
    private static final Map<FaceRemindCode, Integer> stringRes = new HashMap<>();

    public static void setColorRes(FaceRemindCode code, int resId) {
        colorRes.put(code, resId);
    }

    public static void setStringRes(FaceRemindCode code, int resId) {
        stringRes.put(code, resId);
    }

    /**
     * The hint's string id, 0 when none is registered.
     */
    public static int getHintResId(FaceRemindCode code) {
        Integer resId = stringRes.get(code);
        return resId == null ? 0 : resId;
    }

    /**
     * The prompt sound's raw id. The app ships no prompt sound, so none is registered and this is 0.
     */
    public static int getTipResId(FaceRemindCode code) {
        return 0;
    }
}
