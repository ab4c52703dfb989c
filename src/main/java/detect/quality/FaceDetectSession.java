/*
 * Runs one face-capture pass over camera frames: onFrame wraps each NV21 frame in an SDK image,
 * tracks faces, asks FaceQualityChecker for a remind code, then either saves the first face's crop
 * and source image, sends a throttled hint, or ends with a timeout. onDetect and setFaceConfig
 * must supply the rectangles, callback and config before the second frame, since the first frame
 * only sends the no-face hint. Success and timeout both reach the caller through notifyRemind,
 * with copies of the collected image maps on success. StatsCache is fed timestamps and per-code
 * counts along the way, and reset prepares the session for another pass.
 */
package detect.quality;

import app.facedetect.liveness.DetectCallback;
import app.facedetect.liveness.FaceConfig;
import app.facedetect.liveness.FaceHintDisplay;
import app.facedetect.liveness.FaceSdkManager;
import app.facedetect.liveness.FaceRemindCode;
import app.facedetect.liveness.LiveDetectListener;

import media.cache.FrameThrottler;
import media.cache.StatsCache;

import model.DetectResult;
import model.DetectedFace;
import model.FaceCropImage;

import collector.BestImageCollector;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import com.baidu.idl.main.facesdk.FaceInfo;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;
import com.baidu.idl.main.facesdk.model.BDFaceSDKCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 人脸检测会话
 * 封装人脸检测的完整生命周期：帧提取、人脸跟踪、质量预检、提醒反馈、完成回调
 * 使用 FrameThrottler 管理提醒分发，使用 BestImageCollector 管理图片提取
 */
public class FaceDetectSession implements LiveDetectListener {

    /**
     * Until onDetect sets this, notifyRemind returns early, so no hint or result reaches anyone,
     * though timeout timestamps are still recorded.
     */
    private DetectCallback callback;        // 检测回调接口
    private Rect frameRect;                 // 画布大小
    private Rect detectRect;                // 检测区域大小

    /**
     * Static, so it is shared by every session: a frame that arrives while any instance is inside
     * detectFace is dropped rather than queued.
     */
    private static volatile int nestingDepth = 0;  // 防止递归调用
    /**
     * Turned into the SDK image angle as 360 - rotation, so an orientation of 90 gives 270 and an
     * orientation of 0 gives 360.
     */
    private int rotation;                   // 人脸框相对于 预览画面的旋转角度

    /**
     * The first onFrame after construction or reset only sends the no-face hint and consumes that
     * frame without detection.
     */
    private boolean started = false;        // 是否已发送首次提醒
    /**
     * Once set, every later frame with a face resends OK through the throttler until one gets
     * through and notifyRemind sets stopped.
     */
    private volatile boolean completed = false;         // 是否已完成
    /**
     * Set on OK delivery or on timeout; onFrame then skips frames, and handleDetectResult also
     * checks it for frames already in flight.
     */
    private volatile boolean stopped;                   // 停止检测标志
    private volatile boolean remindEnabled = true;      // 提醒开关

    /**
     * Doubles as the index in the image map keys and only advances when saveBestFrame reports a
     * successful crop.
     */
    private int savedImageCount = 0;        // 已保存的最优帧数量
    private FaceConfig config;
    /**
     * Zero means no run of no-face frames is in progress; the first such frame stores its time
     * here.
     */
    private long firstNoFaceTime = 0L;      // 首次未检测到人脸的时间
    private Context context;
    /**
     * Only codes with a positive resource id are cached; failed lookups are retried on the next
     * call, and reset keeps this cache.
     */
    private Map<FaceRemindCode, String> remindMessageCache = new HashMap<>();  // 提醒消息缓存

    private final FaceQualityChecker qualityChecker;    // 质量检测器
    private final FrameThrottler remindDispatcher;      // 提醒分发器（帧率控制）
    private final BestImageCollector imageExtractor;  // 图片提取器

    // 最优抠图图像缓存
    private HashMap<String, FaceCropImage> bestCropImages = new HashMap<>();
    // 最优原图图像缓存
    private HashMap<String, FaceCropImage> bestSrcImages = new HashMap<>();

    /**
     * 构造函数
     *
     * @param context 应用上下文
     */
    public FaceDetectSession(Context context) {
        // StatsCache is accessed statically, so constructing a session wipes whatever an earlier
        // session recorded.
        StatsCache.clear();
        StatsCache.put("ca", "Baidu-IDL-FaceSDK4.1.5");
        StatsCache.put("system", Build.VERSION.SDK_INT);
        StatsCache.put("version", "4.1.5");
        StatsCache.put("device", Build.MODEL + " " + Build.MANUFACTURER);
        // Start time; ftm, btm and etm are later written with putIfAbsent, so each keeps the first
        // moment a face, an OK quality or an end was seen.
        StatsCache.put("stm", System.currentTimeMillis());

        this.context = context;
        this.qualityChecker = new FaceQualityChecker();
        this.remindDispatcher = new FrameThrottler(context);
        this.imageExtractor = new BestImageCollector();
    }

    /**
     * 分发提醒消息
     *
     * @param faceRemindCode    提醒代码
     * @param detectedFace 检测到的人脸信息
     */
    private void notifyRemind(FaceRemindCode faceRemindCode, DetectedFace detectedFace) {
        // 记录超时时间
        if (faceRemindCode == FaceRemindCode.DetectRemindCodeTimeout) {
            // Recorded before the callback check, so a timeout is timestamped even when no
            // callback is set.
            StatsCache.putIfAbsent("etm", System.currentTimeMillis());
        }

        if (this.callback == null) {
            return;
        }

        // OK ends the pass: both flags are set before the callback so no further frame is
        // processed.
        if (faceRemindCode == FaceRemindCode.OK) {
            stopped = true;
            completed = true;

            // 完成回调，返回最优图像
            StatsCache.putIfAbsent("etm", System.currentTimeMillis());
            StatsCache.putIfAbsent("finish", 1);
            // The maps handed out are copies, so reset() leaves what the caller holds.
            callback.onResult(faceRemindCode, getRemindMessage(faceRemindCode),
                    new HashMap<>(bestCropImages), new HashMap<>(bestSrcImages));
        } else {
            // 分发提醒消息，不返回图像
            callback.onResult(faceRemindCode, getRemindMessage(faceRemindCode), null, null);
        }
    }

    /**
     * 获取提醒消息文本
     *
     * @param faceRemindCode 提醒代码
     * @return 提醒消息
     */
    private String getRemindMessage(FaceRemindCode faceRemindCode) {
        // An empty string is returned when the code has no resource id or the lookup throws.
        String remindMessage = "";
        try {
            if (remindMessageCache.containsKey(faceRemindCode)) {
                remindMessage = remindMessageCache.get(faceRemindCode);
            } else {
                int id = FaceHintDisplay.getHintResId(faceRemindCode);
                if (id > 0) {
                    remindMessage = context.getResources().getString(id);
                    remindMessageCache.put(faceRemindCode, remindMessage);
                }
            }
        } catch (Exception e) {
            remindMessage = "";
        }
        return remindMessage;
    }

    /**
     * 保存最优帧
     *
     * @param image     原图像
     * @param faceInfo  人脸信息
     * @param saveIndex 保存索引
     */
    private boolean saveBestFrame(BDFaceImageInstance image, DetectedFace faceInfo, int saveIndex) {
        // Score from the checker's most recent check, which is the one that produced OK for this
        // frame in buildDetectResult.
        float score = qualityChecker.getQualityScore();
        imageExtractor.prepare(config);

        // 抠图
        BDFaceImageInstance cropImage = FaceSdkManager.getInstance().cropFace(image,
                faceInfo.getLandmarks(),
                config.getCropWidth(),
                config.getCropHeight());

        if (cropImage != null) {
            // 保存抠图
            saveCropImage(faceInfo, cropImage, saveIndex, score);
            // The crop instance belongs to this method and is destroyed after collection; the
            // frame image stays with the caller, which destroys it.
            cropImage.destory();

            // 保存原图
            saveSrcImage(faceInfo, image.getImage(), saveIndex, score);
            // True whenever cropping succeeded, even if the collectors returned no images, so the
            // saved count still advances.
            return true;
        }
        return false;
    }

    /**
     * 处理单帧图像
     *
     * @param frameData 帧图像数据
     */
    private void processFrame(byte[] frameData) {
        // Guard against re-entry: detection for one frame must finish before another starts.
        if (nestingDepth > 0) {
            return;
        }
        nestingDepth++;
        detectFace(frameData);
        nestingDepth--;
    }

    /**
     * 检测人脸
     *
     * @param frameData 帧图像数据（NV21）
     */
    private void detectFace(byte[] frameData) {
        // The frame's width and height are taken from frameRect, so the camera buffer must match
        // that rectangle.
        BDFaceImageInstance frameImage = new BDFaceImageInstance(frameData, frameRect.width(),
                frameRect.height(), BDFaceSDKCommon.BDFaceImageType.BDFACE_IMAGE_TYPE_YUV_NV21,
                360 - rotation,
                1);
        FaceInfo[] detectionResult = FaceSdkManager.getInstance().trackFaces(frameImage);
        // The remind code is computed from the tracked faces before the result reaches the state
        // handling below.
        DetectResult result = buildDetectResult(detectionResult, frameImage);
        handleDetectResult(result, frameImage);
    }

    /**
     * 处理检测结果
     *
     * @param result     检测结果
     * @param frameImage 帧图像
     */
    private void handleDetectResult(DetectResult result, BDFaceImageInstance frameImage) {
        // 1. 空帧检查
        if (frameImage == null) {
            return;
        }

        // 2. 停止状态检查
        if (stopped) {
            // From here on each branch destroys frameImage exactly once before returning, except
            // the null-result path.
            frameImage.destory();
            return;
        }

        // 3. 提取首个人脸
        DetectedFace faceInfo = extractBestFace(result);

        // 4. 人脸存在时的处理
        if (faceInfo != null) {
            processFaceDetected(faceInfo, result, frameImage);
        } else {
            // 5. 无人脸时的处理
            processNoFaceDetected(result, frameImage);
        }
    }

    /**
     * 提取首个人脸
     */
    private DetectedFace extractBestFace(DetectResult result) {
        // No faces resets the quality checker so its state does not carry over a gap with no face.
        if (result == null || result.getFaces() == null
                || result.getFaces().length <= 0) {
            if (qualityChecker != null) {
                qualityChecker.reset();
            }
            return null;
        }
        StatsCache.putIfAbsent("ftm",System.currentTimeMillis());
        // Only the first tracked face is used, whatever the number of faces in the frame.
        return result.getFaces()[0];
    }

    /**
     * 处理人脸存在的情况
     */
    private void processFaceDetected(DetectedFace faceInfo, DetectResult result, BDFaceImageInstance frameImage) {
        if (qualityChecker == null) {
            frameImage.destory();
            return;
        }

        // Reached when the best-image quota was met but the OK hint was throttled; it is retried
        // on each frame until delivered.
        if (completed) {
            dispatchRemind(FaceRemindCode.OK, faceInfo);
            frameImage.destory();
            return;
        }

        if (result == null) {
            return;
        }

        FaceRemindCode remindCode = result.getRemindCode();

        if (remindCode == FaceRemindCode.OK) {
            // 人脸质量合格，拍照保存
            StatsCache.putIfAbsent("btm",System.currentTimeMillis());
            // With a best-image count of 3, OK frames save indexes 0, 1 and 2; the fourth OK frame
            // marks completion and dispatches OK, and failed crops need extra frames.
            if (savedImageCount < config.getBestImageCount()) {
                if (saveBestFrame(frameImage, faceInfo, savedImageCount)) {
                    savedImageCount++;
                }
            } else {
                // 已保存足够数量的最优帧
                completed = true;
                dispatchRemind(remindCode, faceInfo);
            }
            frameImage.destory();
            return;
        }

        // 人脸质量不合格处理
        if (qualityChecker.isHoldTimeExceeded()) {
            stopped = true;
            frameImage.destory();
            notifyRemind(FaceRemindCode.DetectRemindCodeTimeout, null);
            return;
        }

        // Throttled hint for the specific quality problem, such as the face being out of position.
        dispatchRemind(remindCode, faceInfo);
        frameImage.destory();
    }

    /**
     * 处理无人脸的情况
     */
    private void processNoFaceDetected(DetectResult result, BDFaceImageInstance frameImage) {
        if (qualityChecker == null) {
            frameImage.destory();
            return;
        }

        // 无人脸或超出范围的处理
        long currentTime = 0L;
        // Only these two codes count toward the no-face timeout; any other code, or a null result,
        // clears the timer.
        if (result != null && (result.getRemindCode() == FaceRemindCode.DetectRemindCodeNoFaceDetected
                || result.getRemindCode() == FaceRemindCode.DetectRemindCodeBeyondPreviewFrame)) {

            qualityChecker.reset();
            if (firstNoFaceTime != 0L) {
                currentTime = System.currentTimeMillis();
                // 超过无人脸等待时长
                if (currentTime - firstNoFaceTime > config.getDetectTimeout()) {
                    stopped = true;
                    frameImage.destory();
                    notifyRemind(FaceRemindCode.DetectRemindCodeTimeout, null);
                    return;
                }
            } else {
                // 记录首次无人脸时间
                firstNoFaceTime = System.currentTimeMillis();
            }
        } else {
            firstNoFaceTime = 0L;
        }

        // 检查是否超过保持时间
        if (qualityChecker.isHoldTimeExceeded()) {
            frameImage.destory();
            stopped = true;
            notifyRemind(FaceRemindCode.DetectRemindCodeTimeout, null);
            return;
        }

        // Always the no-face hint, whichever of the no-face codes the result carried.
        dispatchRemind(FaceRemindCode.DetectRemindCodeNoFaceDetected, null);
        frameImage.destory();
    }

    /**
     * 分发提醒消息
     *
     * @param code       提醒代码
     * @param faceInfo   人脸信息
     * @return 是否成功分发
     */
    private boolean dispatchRemind(FaceRemindCode code, DetectedFace faceInfo) {
        // Returns true only when the throttler let the code through; the per-code count in
        // StatsCache is raised only then.
        boolean dispatched = false;
        if (code != null) {
            // 同步提醒开关状态
            remindDispatcher.setEnabled(remindEnabled);

            // 带帧率控制的提醒分发
            dispatched = remindDispatcher.checkFrame(code);

            if (dispatched) {
                // 记录提醒代码
                StatsCache.increment(code.name());

                notifyRemind(code, faceInfo);
            }
        }
        return dispatched;
    }

    /**
     * 保存抠图
     */
    private void saveCropImage(DetectedFace faceInfo, BDFaceImageInstance image, int index, float score) {
        ArrayList<FaceCropImage> imageList = imageExtractor.collectCropImages(faceInfo, image);
        if (imageList != null && imageList.size() > 0) {
            // Key carries index and score, for example index 1 and score 0.87 give
            // bestCropDetectImage_1_0.87; only the first collected image is kept.
            String key = "bestCropDetectImage_" + index + "_" + score;
            bestCropImages.put(key, imageList.get(0));
        }
    }

    /**
     * 保存原图
     */
    private void saveSrcImage(DetectedFace faceInfo, BDFaceImageInstance image, int index, float score) {
        ArrayList<FaceCropImage> imageList = imageExtractor.collectSrcImages(faceInfo, image);
        if (imageList != null && imageList.size() > 0) {
            String key = "bestSrcDetectImage_" + index + "_" + score;
            // Same key scheme as the crop map, so the two maps pair up by index and score.
            bestSrcImages.put(key, imageList.get(0));
        }
    }


    /**
     * 构建检测结果
     *
     * @param srcFaceInfo  原始人脸信息数组
     * @param frameImage   帧图像
     * @return 检测结果对象
     */
    private DetectResult buildDetectResult(FaceInfo[] srcFaceInfo, BDFaceImageInstance frameImage) {
        // Null only for a missing frame; otherwise the result always has a remind code, the faces
        // and a timestamp.
        if (frameImage == null) return null;
        DetectResult result = new DetectResult();
        DetectedFace[] faceInfos = imageExtractor.toDetectedFaces(srcFaceInfo);
        result.setRemindCode(qualityChecker.checkFaces(faceInfos, detectRect, false, config));
        result.setFaces(faceInfos);
        result.setTimestamp(System.currentTimeMillis());
        return result;
    }

    // ---------------------------------------------- //
    //  以下是 LiveDetectListener 接口
    // ---------------------------------------------- //

    /**
     * 当相机方向更新时调用
     *
     * @param orientationValue 当前相机方向(0-360)
     */
    @Override
    public void onStatus(int orientationValue) {
        // Read when the next frame is wrapped, so a change applies from the following frame.
        this.rotation = orientationValue;
    }

    /**
     * 相机的每一帧图片回调
     *
     * @param frameData 帧图像数据
     */
    @Override
    public void onFrame(byte[] frameData) {
        // A frame arriving after stopped is set is ignored until reset clears the flag.
        if (!started) {
            started = true;
            // 首次启动时发送提醒
            dispatchRemind(FaceRemindCode.DetectRemindCodeNoFaceDetected, null);
            return;
        }
        if (!stopped) {
            processFrame(frameData);
        }
    }

    /**
     * 提醒开关
     *
     * @param enabled 是否启用提醒
     */
    @Override
    public void onEnabled(boolean enabled) {
        // Applied lazily in dispatchRemind, not pushed to the throttler here.
        this.remindEnabled = enabled;
    }

    /**
     * 检测结果回调，用于从外部设置检测区域和结果回调
     *
     * @param frameRect  画布采集范围
     * @param detectRect 检测范围
     * @param callback   检测结果回调接口
     */
    @Override
    public void onDetect(Rect frameRect, Rect detectRect, DetectCallback callback) {
        // Must be called, along with setFaceConfig, before the second frame; detection reads
        // frameRect, detectRect and config without null checks.
        this.frameRect = frameRect;
        this.detectRect = detectRect;
        this.callback = callback;
    }

    /**
     * 设置检测配置参数
     *
     * @param config 检测配置对象
     */
    public void setFaceConfig(FaceConfig config) {
        // Read on every processed frame for crop size, best-image count, detect timeout and the
        // quality check, so it must be set before detection starts.
        this.config = config;
    }

    /**
     * 重置检测会话，清理所有状态
     */
    @Override
    public void reset() {
        // The message cache is kept; the images, counters, timers and flags start over.
        savedImageCount = 0;
        // Clearing completed and savedImageCount lets the next pass collect a fresh quota of best
        // images.
        completed = false;
        firstNoFaceTime = 0L;

        // 重置帧率控制器
        if (remindDispatcher != null) {
            remindDispatcher.reset();
        }

        // 清理缓存的图像
        if (bestCropImages != null) {
            bestCropImages.clear();
        }
        if (bestSrcImages != null) {
            bestSrcImages.clear();
        }

        // With started false, the next frame again only sends the initial no-face hint.
        started = false;
        stopped = false;
    }

}
