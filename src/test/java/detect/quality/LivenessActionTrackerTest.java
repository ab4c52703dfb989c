/*
 * Checks LivenessActionTracker, which walks a list of liveness actions one step at a time, gives
 * the prompt code for the current action, judges from tracked faces whether that action is done,
 * and keeps a step timer and an overall timeout. The tracker is a field, so every test starts with
 * a new one; tests that track faces load models behind a refused licence, and the manager is
 * released after each test.
 */
package detect.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;

import app.facedetect.liveness.FaceConfig;
import app.facedetect.liveness.FaceRemindCode;
import app.facedetect.liveness.FaceSdkManager;
import app.facedetect.liveness.LiveActionType;

import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;
import com.baidu.idl.main.facesdk.model.BDFaceSDKCommon;

import model.DetectedFace;
import testing.FaceFrames;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LivenessActionTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Rect rect = new Rect(0, 0, 640, 480);
    private final LivenessActionTracker tracker = new LivenessActionTracker();

    @After
    public void release() {
        FaceSdkManager.getInstance().release();
    }

    /**
     * Tracks the frame through the manager and passes the first face, the image and the 640 by 480
     * rect to checkAction, so a frame without a face fails here.
     */
    private void check(byte[] frame) {
        BDFaceImageInstance image = new BDFaceImageInstance(frame, FaceFrames.WIDTH, FaceFrames.HEIGHT,
                BDFaceSDKCommon.BDFaceImageType.BDFACE_IMAGE_TYPE_YUV_NV21, 0, 0);
        tracker.checkAction(new DetectedFace(FaceSdkManager.getInstance().trackFaces(image)[0]), image, rect);
    }

    @Test
    public void eachActionHasItsPrompt() {
        Object[][] cases = {
                {LiveActionType.Eye, FaceRemindCode.FaceLivenessActionTypeLiveEye},
                {LiveActionType.Mouth, FaceRemindCode.FaceLivenessActionTypeLiveMouth},
                {LiveActionType.HeadUp, FaceRemindCode.FaceLivenessActionTypeLivePitchUp},
                {LiveActionType.HeadDown, FaceRemindCode.FaceLivenessActionTypeLivePitchDown},
                {LiveActionType.HeadLeft, FaceRemindCode.FaceLivenessActionTypeLiveYawLeft},
                {LiveActionType.HeadRight, FaceRemindCode.FaceLivenessActionTypeLiveYawRight},
        };
        for (Object[] c : cases) {
            // A one-action list makes that action current, so its prompt code can be read.
            tracker.setLivenessTypes(Collections.singletonList((LiveActionType) c[0]));
            assertEquals(c[1], tracker.getCurrentRemindCode());
        }
    }

    @Test
    public void stepsAdvanceInOrderAndAnEmptyListIsIgnored() {
        tracker.setLivenessTypes(Arrays.asList(LiveActionType.Eye, LiveActionType.Mouth));
        // Step numbers count from 1.
        assertEquals(1, tracker.getStepNumber());
        assertTrue(tracker.hasNextStep());
        tracker.nextStep();
        assertEquals(LiveActionType.Mouth, tracker.getCurrentType());
        assertEquals(2, tracker.getStepNumber());
        assertFalse(tracker.hasNextStep());
        // An empty list and null are both ignored, so Mouth stays current.
        tracker.setLivenessTypes(Collections.emptyList());
        tracker.setLivenessTypes(null);
        assertEquals(LiveActionType.Mouth, tracker.getCurrentType());
        // reset goes back to the first action of the last accepted list, at step 1.
        tracker.reset();
        assertEquals(LiveActionType.Eye, tracker.getCurrentType());
        assertEquals(1, tracker.getStepNumber());
    }

    @Test
    public void onlyTheCurrentActionCanPass() throws Exception {
        FaceFrames.loadModelsBehindRefusedLicence(context);
        tracker.setLivenessTypes(Arrays.asList(LiveActionType.Mouth, LiveActionType.HeadLeft));
        // With Mouth current, a face moving to (120, 120) is no open mouth, so the step stays
        // undone.
        check(FaceFrames.centred(240, 240));
        check(FaceFrames.frame(120, 120, 240, 240));
        assertFalse(tracker.isCurrentActionDone());

        // Once HeadLeft is current, one more moved frame is enough to finish the step.
        tracker.nextStep();
        check(FaceFrames.frame(120, 120, 240, 240));
        assertTrue(tracker.isCurrentActionDone());
        // allActionsDone needs every step, and the mouth step never passed.
        assertFalse("the mouth was never seen open", tracker.allActionsDone());
    }

    @Test
    public void timersRunFromTheirFirstCall() throws Exception {
        FaceFrames.loadModelsBehindRefusedLicence(context);
        FaceConfig quick = new FaceConfig() {
            @Override
            public long getActionTimeout() {
                return 30L;
            }

            @Override
            public long getDetectTimeout() {
                return 30L;
            }
        };
        FaceSdkManager.getInstance().setFaceConfig(quick);
        tracker.setLivenessTypes(Collections.singletonList(LiveActionType.Eye));
        // Before any checkAction the step timer has not started, so it cannot time out.
        assertFalse(tracker.isStepTimeout(quick));
        // The first checkAction starts the timers.
        check(FaceFrames.centred(240, 240));
        Thread.sleep(50);
        // 50 ms is past the 30 ms limit.
        assertTrue(tracker.isStepTimeout(quick));
        // resetStepTimer restarts only the step timer; the overall timer keeps running from the
        // first check.
        tracker.resetStepTimer();
        assertFalse(tracker.isStepTimeout(quick));
        // The timeout is not set until a later checkAction looks at the overall timer.
        assertFalse(tracker.isTimedOut());
        check(FaceFrames.centred(240, 240));
        // This check finds more than 30 ms since the first call and marks the tracker timed out.
        assertTrue(tracker.isTimedOut());
        tracker.reset();
        // reset clears the timeout.
        assertFalse(tracker.isTimedOut());
    }
}
