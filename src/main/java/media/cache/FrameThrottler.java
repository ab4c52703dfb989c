/*
 * Rate-limits audio hints for face remind codes. checkFrame lets a code through only when the
 * previous hint's clip has finished and the same code was not accepted within
 * FaceHintDisplay.tipInterval. An accepted code with a resource plays its clip, and the clip's
 * length is read from media metadata and cached per resource id. The play time lives in the static
 * LivenessAction.lastPlayTime, so all throttlers share it.
 */
package media.cache;

import app.facedetect.liveness.FaceHintDisplay;
import app.facedetect.liveness.FaceRemindCode;

import utils.LivenessAction;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.util.HashMap;

/**
 * 人脸提示播放节流器
 */
public class FrameThrottler {
    // 当前提示资源的时长（毫秒）
    private volatile long minIntervalMs = 0L;

    /**
     * Time of the last accepted code, which checkFrame uses to suppress repeats of the same code.
     */
    private volatile long lastCheckTime = 0L;

    private volatile boolean shouldProcess = false;

    private volatile boolean enabled = true;

    private Context context;

    private FaceRemindCode lastRemindCode;

    private HashMap<Integer, Long> durationCache = new HashMap<>();

    public FrameThrottler(Context context) {
        this.context = context;
    }

    /**
     * Falls back to 600 ms when the metadata cannot be read, for example a missing key or
     * unparsable text. A fallback is not cached, so the next call for that id retries the read.
     */
    private long getTipDuration(int id){
        long duration = 600L;
        if (durationCache.containsKey(id)){
            return durationCache.get(id);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            Uri tipUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
            retriever.setDataSource(context, tipUri);  // 设置数据源为 URI（而非文件路径）
            String metadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.valueOf(metadata);
            durationCache.put(id, duration);
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    /**
     * Example: a 1500 ms clip starts at t=0. A call at t=1000 returns false. At t=1600 a different
     * code passes, and the same code passes only once tipInterval has elapsed since lastCheckTime.
     * Disabling still updates the timing but skips playback.
     */
    public boolean checkFrame(FaceRemindCode remindCode) {
        if (!enabled) LivenessAction.stop();
        if (context == null) LivenessAction.stop();
        long currentTime = System.currentTimeMillis();
        shouldProcess = currentTime - LivenessAction.lastPlayTime < minIntervalMs;
        if (shouldProcess || (lastRemindCode == remindCode && System.currentTimeMillis() - lastCheckTime < FaceHintDisplay.tipInterval)) return false;
        // 播放提示语
        shouldProcess = true;
        lastRemindCode = remindCode;
        minIntervalMs = 0L;
        lastCheckTime = System.currentTimeMillis();
        int resId = FaceHintDisplay.getTipResId(remindCode);
        // A code with no resource id still returns true and resets the wait to 0, so the next
        // different code can pass at once.
        if (resId > 0){
            minIntervalMs = getTipDuration(resId);
            LivenessAction.lastPlayTime = System.currentTimeMillis();
            if (enabled) LivenessAction.play(context, resId);
        }
        return shouldProcess;
    }

    /**
     * Zeroing lastCheckTime ends the repeat window, so the next code passes even if it equals
     * lastRemindCode.
     */
    public void reset(){
        LivenessAction.stop();
        minIntervalMs = 0L;
        lastCheckTime = 0L;
        context = null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
