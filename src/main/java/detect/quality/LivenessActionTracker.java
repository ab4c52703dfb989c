/*
 * Tracks progress through a list of liveness actions such as blinking, opening the mouth or
 * turning the head. setLivenessTypes fixes the sequence, makes its first entry current and fills
 * the pass map with false; checkAction, run per frame, asks the SDK whether the current action was
 * seen and marks it passed. Callers then query isCurrentActionDone or allActionsDone, advance with
 * hasNextStep and nextStep, and watch two clocks: a hold clock checked against the detect timeout
 * that sets isTimedOut, and a per-step clock checked against the action timeout in isStepTimeout.
 * reset returns to the first action and clears all results.
 */
package detect.quality;

import app.facedetect.liveness.FaceConfig;
import app.facedetect.liveness.FaceSdkManager;
import app.facedetect.liveness.FaceRemindCode;
import app.facedetect.liveness.LiveActionType;

import model.DetectedFace;

import android.graphics.Rect;
import android.util.Log;

import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;
import com.baidu.idl.main.facesdk.model.BDFaceSDKCommon;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 跟踪活体动作序列的检测进度
 */

class LivenessActionTracker {
    private static final String TAG = "LivenessActionTracker";

    /**
     * Null until setLivenessTypes gets a non-empty list; hasNextStep, nextStep and checkAction
     * read it without a null check.
     */
    private List<LiveActionType> livenessTypes;
    /**
     * Zero-based position in livenessTypes of currentType.
     */
    private volatile int currentIndex = 0;   // 当前步骤索引
    private boolean timedOut = false;        // 是否超时
    private volatile LiveActionType currentType = null;
    private long lastFaceId = -1;

    /**
     * Every configured action is pre-filled with false, so a missing key means the action is not
     * in the list.
     */
    private HashMap<LiveActionType, Boolean> actionPassed = new HashMap<>();
    private long lastCheckTime = 0;

    /**
     * Zero means not running; checkAction starts it, and a passing done-check clears it so the
     * hold clock restarts.
     */
    private long actionStartTime = 0L;
    /**
     * Zero means the current step's clock has not started; the first isStepTimeout call starts it.
     */
    private long stepStartTime = 0L;

    public LivenessActionTracker() {
        currentIndex = 0;
        stepStartTime = 0;
    }

    /**
     * Rebuilds the map so each configured action starts unpassed; with no list set the map is
     * simply left empty.
     */
    private void resetActionResults() {
        actionPassed.clear();
        if (livenessTypes == null) {
            return;
        }
        for (int i = 0; i < livenessTypes.size(); i++) {
            actionPassed.put(livenessTypes.get(i), false);
        }
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    /**
     * One-based for display, so index 0 reports step 1.
     */
    protected int getStepNumber() {
        return currentIndex + 1;
    }

    /**
     * Null when no action is current; otherwise the hint code matching the current action.
     */
    public FaceRemindCode getCurrentRemindCode() {
        if (currentType != null){
            switch (currentType) {
                case Eye:
                    return FaceRemindCode.FaceLivenessActionTypeLiveEye;
                case Mouth:
                    return FaceRemindCode.FaceLivenessActionTypeLiveMouth;
                case HeadUp:
                    return FaceRemindCode.FaceLivenessActionTypeLivePitchUp;
                case HeadDown:
                    return FaceRemindCode.FaceLivenessActionTypeLivePitchDown;
                case HeadLeft:
                    return FaceRemindCode.FaceLivenessActionTypeLiveYawLeft;
                case HeadRight:
                    return FaceRemindCode.FaceLivenessActionTypeLiveYawRight;
                default:
                    break;
            }
        }
        return null;
    }

    public LiveActionType getCurrentType(){
        return currentType;
    }

    /**
     * An action missing from the map counts as not done; a pass also restarts the hold clock for
     * the next action.
     */
    public boolean isCurrentActionDone() {
        boolean result = false;
        if (actionPassed.containsKey(currentType)) {
            result = actionPassed.get(currentType);
        }
        if (result) {
            actionStartTime = 0L;
        }
        return result;
    }

    /**
     * Measured from the first call in this step, so with an action timeout of 10000 a clock
     * started at 0 reports a timeout at 10001.
     */
    public boolean isStepTimeout(FaceConfig faceConfig) {
        if (stepStartTime == 0) {
            stepStartTime = System.currentTimeMillis();
        }
        return (System.currentTimeMillis() - stepStartTime) > (faceConfig.getActionTimeout());
    }

    /**
     * With three actions, index 1 gives 2 < 3, true, while index 2 gives 3 < 3, false.
     */
    protected boolean hasNextStep() {
        return currentIndex + 1 < livenessTypes.size();
    }

    /**
     * An empty map counts as all done.
     */
    public boolean allActionsDone() {
        Iterator<Map.Entry<LiveActionType, Boolean>> iterator = actionPassed.entrySet().iterator();
        boolean allMatch = true;
        while (iterator.hasNext()) {
            Map.Entry<LiveActionType, Boolean> entry = iterator.next();
            if (!entry.getValue()) {
                allMatch = false;
                break;
            }
        }
        if (allMatch) {
            actionStartTime = 0L;
        }
        return allMatch;
    }

    /**
     * The hold check runs first, so once timed out no further action checks happen until reset.
     */
    public void checkAction(DetectedFace faceInfo, BDFaceImageInstance frameImage, Rect detectRect) {
        if (actionStartTime == 0L) {
            actionStartTime = System.currentTimeMillis();
        }
        // Timeout comes from the SDK manager's config, not from the caller.
        FaceConfig faceConfig = FaceSdkManager.getInstance().getFaceConfig();
        long currentDuration = System.currentTimeMillis() - actionStartTime;
        long maxHoldTime = faceConfig.getDetectTimeout();
        if (currentDuration > maxHoldTime) {
            timedOut = true;
            return;
        }

        // A missing face only advances the hold clock.
        if (faceInfo != null){
            if (faceInfo.getFaceId() != lastFaceId){
                lastFaceId = faceInfo.getFaceId();
            }
            // Out parameter filled by actionLive; a value of 1 marks the current action as seen,
            // while checkRet is only logged.
            AtomicInteger result = new AtomicInteger();
            int checkRet = -1;
            switch (currentType) {
                case Eye:
                    checkRet = FaceSdkManager.getInstance()
                            .actionLive(BDFaceSDKCommon.BDFaceActionLiveType.BDFace_ACTION_LIVE_BLINK,
                                    frameImage, faceInfo, result);
                    Log.e(TAG,"ext Eye err "+checkRet+"exist "+result);
                    break;
                case Mouth:
                    checkRet = FaceSdkManager.getInstance()
                            .actionLive(BDFaceSDKCommon.BDFaceActionLiveType.BDFACE_ACTION_LIVE_OPEN_MOUTH,
                                    frameImage, faceInfo, result);
                    Log.e(TAG,"ext Mouth err "+checkRet+"exist "+result);
                    break;
                case HeadUp:
                    checkRet = FaceSdkManager.getInstance()
                            .actionLive(BDFaceSDKCommon.BDFaceActionLiveType.BDFACE_ACTION_LIVE_LOOK_UP,
                                    frameImage, faceInfo, result);
                    Log.e(TAG,"ext HeadUp err "+checkRet+"exist "+result);
                    break;
                case HeadDown:
                    checkRet = FaceSdkManager.getInstance()
                            .actionLive(BDFaceSDKCommon.BDFaceActionLiveType.BDFACE_ACTION_LIVE_NOD,
                                    frameImage, faceInfo, result);
                    Log.e(TAG,"ext HeadDown err "+checkRet+"exist "+result);
                    break;
                case HeadLeft:
                    checkRet = FaceSdkManager.getInstance()
                            .actionLive(BDFaceSDKCommon.BDFaceActionLiveType.BDFACE_ACTION_LIVE_TURN_LEFT,
                                    frameImage, faceInfo, result);
                    Log.e(TAG,"ext HeadLeft err "+checkRet+"exist "+result);
                    break;
                case HeadRight:
                    checkRet = FaceSdkManager.getInstance()
                            .actionLive(BDFaceSDKCommon.BDFaceActionLiveType.BDFACE_ACTION_LIVE_TURN_RIGHT,
                                    frameImage, faceInfo, result);
                    Log.e(TAG,"ext HeadRight err "+checkRet+"exist "+result);
                    break;
                default:
                    break;
            }

            // Because every configured action is pre-filled, the first branch finds its key
            // present, so only the else branch applies: the current action becomes true when seen
            // and never goes back to false until reset.
            if (livenessTypes.contains(LiveActionType.Eye)
                    && !actionPassed.containsKey(LiveActionType.Eye)) {
                actionPassed.put(LiveActionType.Eye, result.get() == 1);
            } else if (currentType == LiveActionType.Eye && result.get() == 1) {
                actionPassed.put(LiveActionType.Eye, result.get() == 1);
            }

            if (livenessTypes.contains(LiveActionType.Mouth)
                    && !actionPassed.containsKey(LiveActionType.Mouth)) {
                actionPassed.put(LiveActionType.Mouth, result.get() == 1);
            } else if (currentType == LiveActionType.Mouth && result.get() == 1) {
                actionPassed.put(LiveActionType.Mouth, result.get() == 1);
            }

            if (livenessTypes.contains(LiveActionType.HeadUp)
                    && !actionPassed.containsKey(LiveActionType.HeadUp)) {
                actionPassed.put(LiveActionType.HeadUp, result.get() == 1);
            } else if (currentType == LiveActionType.HeadUp && result.get() == 1) {
                actionPassed.put(LiveActionType.HeadUp, result.get() == 1);
            }

            if (livenessTypes.contains(LiveActionType.HeadDown)
                    && !actionPassed.containsKey(LiveActionType.HeadDown)) {
                actionPassed.put(LiveActionType.HeadDown, result.get() == 1);
            } else if (currentType == LiveActionType.HeadDown && result.get() == 1) {
                actionPassed.put(LiveActionType.HeadDown, result.get() == 1);
            }

            if (livenessTypes.contains(LiveActionType.HeadLeft)
                    && !actionPassed.containsKey(LiveActionType.HeadLeft)) {
                actionPassed.put(LiveActionType.HeadLeft, result.get() == 1);
            } else if (currentType == LiveActionType.HeadLeft && result.get() == 1) {
                actionPassed.put(LiveActionType.HeadLeft, result.get() == 1);
            }

            if (livenessTypes.contains(LiveActionType.HeadRight)
                    && !actionPassed.containsKey(LiveActionType.HeadRight)) {
                actionPassed.put(LiveActionType.HeadRight, result.get() == 1);
            } else if (currentType == LiveActionType.HeadRight && result.get() == 1) {
                actionPassed.put(LiveActionType.HeadRight, result.get() == 1);
            }

        }

    }

    /**
     * Back to the first action with every result false and both clocks stopped.
     */
    public void reset() {
        currentIndex = 0;
        resetActionResults();
        if (livenessTypes!=null && currentIndex < livenessTypes.size()){
            currentType = livenessTypes.get(currentIndex);
        }
        stepStartTime = 0;
        timedOut = false;
        actionStartTime = 0L;
    }

    public void resetStepTimer() {
        stepStartTime = 0;
    }

    /**
     * Callers must check hasNextStep first, since there is no bounds check here; the new step's
     * clock starts on its next timeout query.
     */
    protected void nextStep() {
        currentIndex++;
        currentType = livenessTypes.get(currentIndex);
        stepStartTime = 0;
    }

    /**
     * A null or empty list is ignored and the previous sequence stays in force.
     */
    public void setLivenessTypes(List<LiveActionType> livenessTypes) {
        if (livenessTypes == null || livenessTypes.size() <= 0) {
            return;
        }
        this.livenessTypes = livenessTypes;
        currentType = livenessTypes.get(0);
        Log.e(TAG,"mCurrentLivenessTypeEnum = "+ currentType);
        resetActionResults();
    }
}
