/*
 * Runs a face liveness check over raw NV21 camera preview frames. Each frame passes from onFrame
 * through detectFrame and runFaceDetection, which wrap it in an SDK image, track faces and build a
 * DetectResult whose remind code comes from a size check against detectRect. handleDetectResult
 * then runs a small state machine: LivenessCrop collects quality-passing crops, LivenessReady and
 * LivenessTips prompt for and track the current action, and LivenessOK moves to the next action or
 * reports the final result. Prompts pass through reportCode, where a FrameThrottler decides which
 * codes reach notifyUi and the result callback. Timings and counts go into the static StatsCache.
 */
package detect.quality;

import app.facedetect.liveness.FaceConfig;
import app.facedetect.liveness.FaceHintDisplay;
import app.facedetect.liveness.FaceRemindCode;
import app.facedetect.liveness.FaceResultWithCodeListener;
import app.facedetect.liveness.FaceSdkManager;
import app.facedetect.liveness.LiveActionListener;
import app.facedetect.liveness.LiveActionType;
import app.facedetect.liveness.LiveStreamListener;

import media.cache.FrameThrottler;
import media.cache.StatsCache;

import model.DetectResult;

import model.DetectedFace;

import model.FaceCropImage;

import collector.BestImageCollector;

import timer.FrameTimer;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.idl.main.facesdk.FaceInfo;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;
import com.baidu.idl.main.facesdk.model.BDFaceSDKCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivenessDetector implements LiveStreamListener {

    private static final String TAG = "LivenessDetector";
    /**
     * A frame is skipped while this is above zero. Because the field is static, the count is
     * shared by every instance of the class.
     */
    private static volatile int processingDepth = 0;
    /**
     * After construction or reset, the first frame only sends the no-face prompt and is not run
     * through detection.
     */
    private boolean firstFrameReceived;
    /**
     * Set by onFaceValid and handed to the throttler on each reportCode call.
     */
    private volatile boolean tipsEnabled = true;
    private FrameThrottler frameThrottler = null;
    /**
     * Caches resolved prompt strings by remind code, so each resource is looked up once.
     */
    private Map<FaceRemindCode, String> tipMessages = new HashMap<>();
    private Context context;
    private FaceConfig config;
    private Handler mainHandler;
    private LiveActionListener livenessListener;
    private FaceResultWithCodeListener resultCallback;
    /**
     * previewRect gives the frame width and height for the SDK image, and detectRect is passed to
     * the face size check.
     */
    private Rect previewRect, detectRect;
    private int orientation;

    private FaceQualityChecker qualityChecker;
    private LivenessActionTracker actionSequencer;
    private BestImageCollector bestImageCollector;
    /**
     * Keys have the form "bestCropImage_<step>_<score>". Both maps are cleared by reset and when a
     * different face id appears after a first one.
     */
    private HashMap<String, FaceCropImage> bestCropImages = new HashMap<>();
    private HashMap<String, FaceCropImage> bestSrcImages = new HashMap<>();
    /**
     * Set on a timeout or on final success. onFrame drops frames while it is set, and only reset
     * clears it.
     */
    private volatile boolean stopped;
    /**
     * Set only when the final OK is reported; reset leaves it unchanged.
     */
    private volatile boolean finished;
    /**
     * True once an action completion has been reported, so a short loss of the face right after it
     * is ignored.
     */
    private boolean actionCompleted;
    /**
     * True while a delayed step reset is queued, so later timed-out frames don't queue another
     * one.
     */
    private boolean resetPending;
    /**
     * Zero means no no-face period is being timed.
     */
    private long noFaceStartTime = 0;

    /**
     * Clears the shared StatsCache and records device details and the start time under "stm";
     * handleDetectResult later adds "btm" when a face is first used, and notifyUi adds "etm".
     */
    public LivenessDetector(Context context) {
        StatsCache.clear();
        StatsCache.put("ca", "Baidu-IDL-FaceSDK4.1.5");
        StatsCache.put("system", Build.VERSION.SDK_INT);
        StatsCache.put("version", "4.1.5");
        StatsCache.put("device", Build.MODEL + " " + Build.MANUFACTURER);
        StatsCache.put("stm", System.currentTimeMillis());

        this.context = context;
        qualityChecker = new FaceQualityChecker();
        actionSequencer = new LivenessActionTracker();
        bestImageCollector = new BestImageCollector();
        frameThrottler = new FrameThrottler(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the cached text if there is one; otherwise resolves a resource id. An id of zero or
     * less gives "" and is not cached, so it is looked up again next time. Any exception also
     * gives "".
     */
    private String getTipMessage(FaceRemindCode remindCode) {
        String message = "";
        try {
            if (tipMessages.containsKey(remindCode)) {
                message = tipMessages.get(remindCode);
            } else {
                int resId = FaceHintDisplay.getHintResId(remindCode);
                if (resId > 0) {
                    String text = context.getResources().getString(resId);
                    tipMessages.put(remindCode, text);
                    message = text;
                }
            }
        } catch (Exception ignored) {
        }
        return message;
    }

    private enum LivenessState {
        LivenessReady,
        LivenessTips,
        LivenessOK,
        LivenessCourse,
        LivenessCrop
    }

    /**
     * A run starts by collecting crops, before any action prompt.
     */
    private volatile LivenessState state = LivenessState.LivenessCrop;
    private int cropCount;
    /**
     * -1 means no face has been seen since the last reset.
     */
    private long lastFaceId = -1;

    /**
     * The quality check runs first. On failure its code goes straight to the callback, skipping
     * the throttler, and false keeps cropCount from advancing. The score is read only after a
     * check has passed.
     */
    private boolean processCropFrame(BDFaceImageInstance imageInstance, DetectedFace face,
                                     LiveActionType currentType, int step) {
        FaceRemindCode code = qualityChecker.checkFaceQuality(face, config);
        if (code != FaceRemindCode.OK) {
            if (resultCallback != null) {
                resultCallback.onResult(code, getTipMessage(code), null, null, 0);
            }
            return false;
        }

        float score = qualityChecker.getQualityScore();

        bestImageCollector.prepare(config);

        BDFaceImageInstance cropped = FaceSdkManager.getInstance().cropFace(imageInstance,
                face.getLandmarks(), config.getCropWidth(), config.getCropHeight());
        if (cropped == null) {
            return false;
        }

        saveCropImage(face, cropped, step, score);
        // The cropped instance is destroyed after its images are collected; the caller still owns
        // imageInstance and destroys it.
        cropped.destory();

        saveSrcImage(face, imageInstance.getImage(), step, score);
        return true;
    }

    /**
     * When the current step has timed out and no reset is queued, the listener is told which
     * action timed out, the timeout code is sent without throttling, and a reset is posted. With a
     * FrameTimer duration of 2000 ms, the step timer and frame count reset after 3000 ms. reset()
     * removes the queued runnable and clears the flag.
     */
    private void scheduleLivenessTimeout() {
        if (actionSequencer.isStepTimeout(config) && !resetPending) {
            if (livenessListener != null) {
                livenessListener.onAction(actionSequencer.getCurrentType());
            }
            notifyUi(FaceRemindCode.FaceLivenessActionCodeTimeout, null);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    actionSequencer.resetStepTimer();
                    FrameTimer.getInstance().setCount(0);
                    if (livenessListener != null) {
                        livenessListener.onStart();
                    }
                    resetPending = false;
                }
            }, FrameTimer.getInstance().getDuration() + 1000);

            resetPending = true;
        }
    }

    private void detectFrame(byte[] data) {
        if (processingDepth > 0) {
            return;
        }
        processingDepth++;

        runFaceDetection(data);

        processingDepth--;
    }

    private void runFaceDetection(byte[] data) {
        // The rotation is 360 minus the last orientation from onStatus. For example, 90 gives 270
        // and 0 gives 360.
        BDFaceImageInstance imageInstance = new BDFaceImageInstance(
                data,
                previewRect.width(),
                previewRect.height(),
                BDFaceSDKCommon.BDFaceImageType.BDFACE_IMAGE_TYPE_YUV_NV21,
                360 - orientation
                , 1
        );
        FaceInfo[] trackResult = FaceSdkManager.getInstance().trackFaces(imageInstance);
        DetectResult result = buildDetectResult(trackResult);
        handleDetectResult(result, imageInstance);
    }

    private void handleDetectResult(DetectResult detectResult, BDFaceImageInstance imageInstance) {
        if (imageInstance == null) {
            return;
        }
        if (stopped) {
            imageInstance.destory();
            return;
        }
        // With no faces, the quality checker is reset so that its hold timing restarts; the
        // no-face timer is left untouched here.
        if (detectResult == null || detectResult.getFaces() == null ||
                detectResult.getFaces().length == 0) {
            imageInstance.destory();
            if (qualityChecker != null) {
                qualityChecker.reset();
            }
            return;
        }
        if (detectResult.getRemindCode() == FaceRemindCode.OK) {
            // Only the first detected face is used.
            DetectedFace face = detectResult.getFaces()[0];
            if (face == null) {
                return;
            }
            if (livenessListener != null) {
                livenessListener.onFaceInfo(face);
            }

            // Each frame that passes processCropFrame adds one crop. With a max crop count of 3,
            // crops are saved at steps 0, 1 and 2, and the next frame switches to LivenessReady
            // and enters the block below in that same frame.
            if (state == LivenessState.LivenessCrop) {
                if (cropCount < config.getMaxCropCount()) {
                    if (processCropFrame(imageInstance, face, actionSequencer.getCurrentType(), cropCount)) {
                        cropCount += 1;
                    }
                } else {
                    state = LivenessState.LivenessReady;
                }

            }

            if (state == LivenessState.LivenessReady || state == LivenessState.LivenessTips) {
                // A new face id restarts action tracking and clears the SDK action history.
                // Example: the first face, id 5, only resets tracking and records 5. A later id 7
                // also sends the run back to LivenessCrop with cropCount 0 and empty image maps.
                if (lastFaceId != face.getFaceId()) {
                    actionSequencer.reset();
                    FaceSdkManager.getInstance().clearActionHistory();
                    if (lastFaceId != -1) {
                        state = LivenessState.LivenessCrop;
                        cropCount = 0;
                        if (bestCropImages != null) {
                            bestCropImages.clear();
                        }
                        if (bestSrcImages != null) {
                            bestSrcImages.clear();
                        }
                    }
                    if (livenessListener != null) {
                        livenessListener.onStop();
                    }
                    lastFaceId = face.getFaceId();
                }
                // Even if the state was just set back to LivenessCrop above, this frame is still
                // fed to the action tracker.
                actionSequencer.checkAction(face, imageInstance, previewRect);
            }
            // 重置没脸计时，表示有人脸了
            noFaceStartTime = 0;
            // putIfAbsent keeps the time of the first frame with a usable face.
            StatsCache.putIfAbsent("btm", System.currentTimeMillis());
            Log.e(TAG, "switch start");
            switch (state) {
                // A finished action only moves the state to LivenessOK; the completion is reported
                // on the next frame. Until then the prompt is repeated, the step timeout is
                // checked, and an overall timeout ends the run.
                case LivenessTips:
                    if (actionSequencer.isCurrentActionDone()) {
                        state = LivenessState.LivenessOK;
                    } else {
                        reportCode(actionSequencer.getCurrentRemindCode(), face);
                        scheduleLivenessTimeout();
                        if (actionSequencer.isTimedOut()) {
                            imageInstance.destory();
                            stopped = true;
                            notifyUi(FaceRemindCode.DetectRemindCodeTimeout, null);
                            return;
                        }
                    }
                    break;
                // The state moves to LivenessTips only once the throttler has let the action
                // prompt through.
                case LivenessReady:
                    if (reportCode(actionSequencer.getCurrentRemindCode(), face)) {
                        state = LivenessState.LivenessTips;
                    }
                    break;
                // Only an accepted completion report advances the run. If there is no next step
                // and not all actions are done, the state stays LivenessOK and the completion is
                // offered again on later frames.
                case LivenessOK:
                    if (reportCode(FaceRemindCode.FaceLivenessActionComplete, face)) {
                        actionCompleted = true;
                        if (actionSequencer.hasNextStep()) {
                            actionSequencer.nextStep();
                            state = LivenessState.LivenessReady;
                        } else if (actionSequencer.allActionsDone()) {
                            notifyUi(FaceRemindCode.OK, face);
                        }
                    }
                    break;
                case LivenessCrop:
                    break;
                default:
                    break;
            }
            imageInstance.destory();
        } else {
            // If quality failures have been held too long, the run ends with a timeout whatever
            // the remind code.
            if (qualityChecker.isHoldTimeExceeded()) {
                imageInstance.destory();
                stopped = true;
                notifyUi(FaceRemindCode.DetectRemindCodeTimeout, null);
                return;
            } else {
                switch (detectResult.getRemindCode()) {
                    case DetectRemindCodeNoFaceDetected:
                        // Example with a 5000 ms no-face timeout: the face is lost at t=0, frames
                        // up to t=5000 send the no-face prompt (throttled), and a later frame ends
                        // the run. Within NO_FACE_HOLD_MS of a reported completion, frames are
                        // dropped silently. After that, actionCompleted is cleared and the quality
                        // and step timers restart.
                        if (noFaceStartTime == 0) {
                            noFaceStartTime = System.currentTimeMillis();
                        }
                        if (System.currentTimeMillis() - noFaceStartTime <= config.getNoFaceTimeoutMs()) {
                            if (actionCompleted && noFaceStartTime != 0
                                    && System.currentTimeMillis() - noFaceStartTime < FaceHintDisplay.NO_FACE_HOLD_MS) {
                                imageInstance.destory();
                                return;
                            }
                            actionCompleted = false;
                            imageInstance.destory();
                            qualityChecker.reset();
                            actionSequencer.resetStepTimer();
                            reportCode(detectResult.getRemindCode(), null);
                            return;
                        }
                        // 无脸时间过长，按超时结束
                        imageInstance.destory();
                        stopped = true;
                        notifyUi(FaceRemindCode.DetectRemindCodeTimeout, null);
                        return;
                    // The empty-faces check above guarantees that index 0 exists here. Each of
                    // these codes also restarts the quality and step timers.
                    default:
                        imageInstance.destory();
                        reportCode(detectResult.getRemindCode(), detectResult.getFaces()[0]);
                        qualityChecker.reset();
                        actionSequencer.resetStepTimer();
                        return;
                }
            }
        }
    }

    /**
     * Only the timeout and OK codes set "etm", and putIfAbsent keeps the first end time. Codes
     * other than OK and FaceLivenessActionComplete report the step number minus one, so step 2 is
     * reported as 1.
     */
    private void notifyUi(FaceRemindCode code, DetectedFace face) {
        if (code == FaceRemindCode.DetectRemindCodeTimeout) {
            StatsCache.putIfAbsent("etm", System.currentTimeMillis());
        }
        if (code == FaceRemindCode.OK) {
            Log.e(TAG, "processUICompletion");
            stopped = true;
            finished = true;
            StatsCache.putIfAbsent("etm", System.currentTimeMillis());
            StatsCache.putIfAbsent("finish", 1);
            if (resultCallback == null) {
                return;
            }
            // Copies, so reset() leaves the images the caller holds.
            resultCallback.onResult(code, getTipMessage(code),
                    new HashMap<>(bestCropImages), new HashMap<>(bestSrcImages),
                    actionSequencer.getStepNumber());
        } else if (code == FaceRemindCode.FaceLivenessActionComplete) {
            if (resultCallback == null) {
                return;
            }
            // Unlike the OK case, the live maps are passed here, so a later reset or face change
            // clears what the callee holds.
            resultCallback.onResult(code, getTipMessage(code),
                    bestCropImages, bestSrcImages,
                    actionSequencer.getStepNumber());
        } else {
            if (resultCallback != null) {
                resultCallback.onResult(code, getTipMessage(code), bestCropImages, bestSrcImages,
                        actionSequencer.getStepNumber() - 1);
            }
        }
    }

    /**
     * The throttler gets the current tipsEnabled on every call. Each delivered code is counted in
     * StatsCache under its name. The return value drives the Ready and OK state changes, so a
     * throttled report also holds the state back.
     */
    private boolean reportCode(FaceRemindCode code, DetectedFace detectedFace) {
        boolean shouldReport = false;
        if (code != null) {
            frameThrottler.setEnabled(tipsEnabled);
            shouldReport = frameThrottler.checkFrame(code);
            if (shouldReport) {
                StatsCache.increment(code.name());
                notifyUi(code, detectedFace);
            }
        }
        return shouldReport;
    }

    private void saveCropImage(DetectedFace face, BDFaceImageInstance image, int step, float score) {
        // Only the first collected image is kept. A second frame with the same step and score
        // would overwrite the entry; for step 1 and score 0.85, the key is "bestCropImage_1_0.85".
        ArrayList<FaceCropImage> images = bestImageCollector.collectCropImages(face, image);
        if (images != null && images.size() > 0) {
            FaceCropImage innerImage = images.get(0);
            String key = "bestCropImage_" + step + "_" + score;
            bestCropImages.put(key, innerImage);
        }
    }

    private void saveSrcImage(DetectedFace face, BDFaceImageInstance image, int step, float score) {
        // Same scheme as saveCropImage, applied to the source frame, under the "bestSrcImage_"
        // prefix.
        ArrayList<FaceCropImage> images = bestImageCollector.collectSrcImages(face, image);
        if (images != null && images.size() > 0) {
            FaceCropImage innerImage = images.get(0);
            String key = "bestSrcImage_" + step + "_" + score;
            bestSrcImages.put(key, innerImage);
        }
    }

    /**
     * 图片帧返回结果进行处理
     */
    private DetectResult buildDetectResult(FaceInfo[] faceInfos) {
        DetectedFace[] detectedFaces = bestImageCollector.toDetectedFaces(faceInfos);
        DetectResult detectResult = new DetectResult();
        detectResult.setFaces(detectedFaces);
        // The remind code comes from the size check of the faces against detectRect under the
        // current config.
        detectResult.setRemindCode(qualityChecker.checkFaceSize(detectRect, detectedFaces, config));
        detectResult.setTimestamp(System.currentTimeMillis());
        return detectResult;
    }

    @Override
    public void onStatus(int orientation) {
        // Used for the rotation of every later frame, until it changes again.
        this.orientation = orientation;
    }

    @Override
    public void onFrame(byte[] imageFrame) {
        // The first frame only sends the no-face prompt, which makes a prompt appear before
        // detection starts.
        if (!firstFrameReceived) {
            firstFrameReceived = true;
            reportCode(FaceRemindCode.DetectRemindCodeNoFaceDetected, null);
            return;
        }
        if (!stopped) {
            detectFrame(imageFrame);
        }
    }

    /**
     * Must be called, and setFaceConfig too, before frames arrive: frame processing reads previewRect,
     * detectRect and config.
     */
    @Override
    public void onFaceDetected(List<LiveActionType> types, Rect previewRect,
                               Rect detectRect, FaceResultWithCodeListener callback) {
        // The action list goes to the tracker. The rectangles and callback are read on every later
        // frame.
        actionSequencer.setLivenessTypes(types);
        this.previewRect = previewRect;
        this.detectRect = detectRect;
        resultCallback = callback;
    }

    @Override
    public void onFaceValid(boolean valid) {
        tipsEnabled = valid;
    }

    /**
     * FaceConfig参数的设置
     */
    public void setFaceConfig(FaceConfig config) {
        this.config = config;
    }

    /**
     * 开始与结束的回调
     */
    public void setLiveActionListener(LiveActionListener listener) {
        this.livenessListener = listener;
    }

    /**
     * Starts a new run: pending timeout resets are removed (the handler is kept), crops start
     * over with no face seen and no no-face timer, and the next frame again only sends the no-face
     * prompt. finished is left as it is.
     */
    @Override
    public void reset() {
        // The SDK's action history is cleared along with the local tracker, so both start with no
        // prior actions.
        FaceSdkManager.getInstance().clearActionHistory();
        if (actionSequencer != null) {
            actionSequencer.reset();
        }
        if (bestCropImages != null) {
            bestCropImages.clear();
        }
        if (bestSrcImages != null) {
            bestSrcImages.clear();
        }
        if (frameThrottler != null) {
            frameThrottler.reset();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // Restores the start state of a new run.
        state = LivenessState.LivenessCrop;
        cropCount = 0;
        lastFaceId = -1;
        noFaceStartTime = 0;
        resetPending = false;
        firstFrameReceived = false;
        stopped = false;
    }
}
