package detect.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;

import app.facedetect.FaceHintRegistrar;
import app.facedetect.liveness.FaceConfig;
import app.facedetect.liveness.FaceRemindCode;
import app.facedetect.liveness.FaceResultWithCodeListener;
import app.facedetect.liveness.FaceSdkManager;
import app.facedetect.liveness.LiveActionListener;
import app.facedetect.liveness.LiveActionType;
import app.facedetect.liveness.LiveStreamListener;

import model.DetectedFace;
import model.FaceCropImage;
import testing.FaceFrames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LivenessDetectorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<FaceRemindCode> codes = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();
    private HashMap<String, FaceCropImage> crops;
    private HashMap<String, FaceCropImage> sources;
    private int step;

    private final FaceResultWithCodeListener callback = (code, hint, cropImages, srcImages, quality) -> {
        codes.add(code);
        crops = cropImages;
        sources = srcImages;
        step = quality;
    };

    private final LiveActionListener listener = new LiveActionListener() {
        @Override
        public void onStart() {
            heard.add("start");
        }

        @Override
        public void onStop() {
            heard.add("stop");
        }

        @Override
        public void onAction(LiveActionType type) {
            heard.add("action " + type);
        }

        @Override
        public void onFaceInfo(DetectedFace faceInfo) {
            heard.add("face");
        }
    };

    @Before
    public void loadModels() throws Exception {
        FaceHintRegistrar.registerHints();
        FaceFrames.loadModelsBehindRefusedLicence(context);
    }

    @After
    public void release() {
        FaceSdkManager.getInstance().release();
    }

    /** The codes of a whole HeadLeft-then-Mouth run, from the first frame's prompt to OK. */
    private static final List<FaceRemindCode> HEAD_LEFT_THEN_MOUTH = Arrays.asList(
            FaceRemindCode.DetectRemindCodeNoFaceDetected,
            FaceRemindCode.FaceLivenessActionTypeLiveYawLeft, FaceRemindCode.FaceLivenessActionComplete,
            FaceRemindCode.FaceLivenessActionTypeLiveMouth, FaceRemindCode.FaceLivenessActionComplete,
            FaceRemindCode.OK);

    /**
     * A detector whose first frame has only prompted and whose next four, a still centred face,
     * have collected three crop images and brought the first action's prompt.
     */
    private LiveStreamListener startAndCrop(FaceConfig config, LiveActionType... types) {
        FaceSdkManager.getInstance().setFaceConfig(config);
        LiveStreamListener detector = FaceSdkManager.getInstance().createLiveActionDetector(listener);
        Rect rect = new Rect(0, 0, 640, 480);
        detector.onFaceDetected(Arrays.asList(types), rect, rect, callback);
        crop(detector);
        return detector;
    }

    private static void crop(LiveStreamListener detector) {
        detector.onFrame(FaceFrames.blank());
        for (int i = 0; i < 4; i++) {
            detector.onFrame(FaceFrames.centred(240, 240));
        }
    }

    /** The face turns left for three frames, then opens its mouth for two. */
    private static void turnLeftThenOpenMouth(LiveStreamListener detector) {
        for (int i = 0; i < 3; i++) {
            detector.onFrame(FaceFrames.frame(120, 120, 240, 240));
        }
        for (int i = 0; i < 2; i++) {
            detector.onFrame(FaceFrames.frame(120, 80, 240, 320));
        }
    }

    @Test
    public void eachActionIsPromptedAndSeenInTurn() {
        LiveStreamListener detector = startAndCrop(new FaceConfig(), LiveActionType.HeadLeft, LiveActionType.Mouth);
        assertEquals(3, crops.size());

        turnLeftThenOpenMouth(detector);

        assertEquals(HEAD_LEFT_THEN_MOUTH, codes);
        assertEquals(3, crops.size());
        assertEquals(3, sources.size());
        assertEquals(2, step);
        assertTrue(heard.contains("face"));
        assertTrue(heard.contains("stop"));
        detector.onFrame(FaceFrames.centred(240, 240));
        assertEquals(6, codes.size());
    }

    @Test
    public void resetStartsANewRunAndItsStepTimeoutDoesNotThrow() throws Exception {
        FaceSdkManager.getInstance().createLiveActionDetector(listener).reset();
        final long[] actionTimeout = {5000L};
        LiveStreamListener detector = startAndCrop(new FaceConfig() {
            @Override
            public long getActionTimeout() {
                return actionTimeout[0];
            }
        }, LiveActionType.HeadLeft, LiveActionType.Mouth);
        for (int run = 0; run < 2; run++) {
            turnLeftThenOpenMouth(detector);
            assertEquals(HEAD_LEFT_THEN_MOUTH, codes);
            assertEquals(3, crops.size());
            assertEquals(3, sources.size());

            detector.reset();
            assertEquals(3, crops.size());
            codes.clear();
            crop(detector);
        }

        actionTimeout[0] = 50L;
        detector.onFrame(FaceFrames.centred(240, 240));
        Thread.sleep(80);
        detector.onFrame(FaceFrames.centred(240, 240));
        assertEquals(FaceRemindCode.FaceLivenessActionCodeTimeout, codes.get(codes.size() - 1));
        assertTrue(heard.contains("action HeadLeft"));
    }

    @Test
    public void aStillFacePastTheActionTimeoutIsReportedThenRetried() throws Exception {
        LiveStreamListener detector = startAndCrop(new FaceConfig() {
            @Override
            public long getActionTimeout() {
                return 50L;
            }
        }, LiveActionType.HeadLeft);
        detector.onFrame(FaceFrames.centred(240, 240));
        Thread.sleep(80);
        detector.onFrame(FaceFrames.centred(240, 240));

        assertEquals(FaceRemindCode.FaceLivenessActionCodeTimeout, codes.get(codes.size() - 1));
        assertTrue(heard.contains("action HeadLeft"));
        assertFalse(heard.contains("start"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(heard.contains("start"));
    }
}
