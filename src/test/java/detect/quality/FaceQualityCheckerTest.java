/*
 * Checks FaceQualityChecker: which remind code a single failing measurement gives, the order of
 * the size and framing checks, the quality score summed over passed checks, and the hold timer
 * that flags a size code kept too long. face() builds a 240-pixel face lit at 200 in the middle of
 * a 640 by 480 rect and changes one field per case. checkFaces runs size and framing as well as
 * quality, while checkFaceQuality and checkFaceSize each run one part alone.
 */
package detect.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import app.facedetect.liveness.FaceConfig;
import app.facedetect.liveness.FaceRemindCode;

import com.baidu.idl.main.facesdk.FaceInfo;

import model.DetectedFace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class FaceQualityCheckerTest {
    private final Rect rect = new Rect(0, 0, 640, 480);
    private final FaceConfig config = new FaceConfig();

    /**
     * A face 240 pixels tall, centred in the rect unless centerX moves it, lit at 200, changed by change.
     */
    private static DetectedFace[] face(float width, float centerX, Consumer<FaceInfo> change) {
        FaceInfo info = new FaceInfo(1, centerX, 240, width, 240);
        info.illum = 200;
        change.accept(info);
        return new DetectedFace[]{new DetectedFace(info)};
    }

    private static DetectedFace[] face(Consumer<FaceInfo> change) {
        return face(240, 320, change);
    }

    @Test
    public void eachFailingCheckReportsItsCode() {
        // Each case sets one value just past a limit, such as 0.61 for an eye or 221 for light.
        // Roll has no codes of its own: positive roll gives the yaw right code and negative roll
        // the yaw left code, the opposite of yaw. The last two cases show that pitch 18 and -22
        // still pass, so those bounds are inclusive.
        Object[][] cases = {
                {(Consumer<FaceInfo>) f -> f.occlusionInfo.leftEye = 0.61f, FaceRemindCode.DetectRemindCodeOcclusionLeftEye},
                {(Consumer<FaceInfo>) f -> f.occlusionInfo.rightEye = 0.61f, FaceRemindCode.DetectRemindCodeOcclusionRightEye},
                {(Consumer<FaceInfo>) f -> f.occlusionInfo.nose = 0.71f, FaceRemindCode.DetectRemindCodeOcclusionNose},
                {(Consumer<FaceInfo>) f -> f.occlusionInfo.mouth = 0.71f, FaceRemindCode.DetectRemindCodeOcclusionMouth},
                {(Consumer<FaceInfo>) f -> f.occlusionInfo.leftCheek = 0.81f, FaceRemindCode.DetectRemindCodeOcclusionLeftContour},
                {(Consumer<FaceInfo>) f -> f.occlusionInfo.rightCheek = 0.81f, FaceRemindCode.DetectRemindCodeOcclusionRightContour},
                {(Consumer<FaceInfo>) f -> f.occlusionInfo.chin = 0.61f, FaceRemindCode.DetectRemindCodeOcclusionChinContour},
                {(Consumer<FaceInfo>) f -> f.pitch = -23, FaceRemindCode.DetectRemindCodePitchOutofDownRange},
                {(Consumer<FaceInfo>) f -> f.pitch = 19, FaceRemindCode.DetectRemindCodePitchOutofUpRange},
                {(Consumer<FaceInfo>) f -> f.yaw = 21, FaceRemindCode.DetectRemindCodeYawOutofLeftRange},
                {(Consumer<FaceInfo>) f -> f.yaw = -21, FaceRemindCode.DetectRemindCodeYawOutofRightRange},
                {(Consumer<FaceInfo>) f -> f.roll = 21, FaceRemindCode.DetectRemindCodeYawOutofRightRange},
                {(Consumer<FaceInfo>) f -> f.roll = -21, FaceRemindCode.DetectRemindCodeYawOutofLeftRange},
                {(Consumer<FaceInfo>) f -> f.bluriness = 0.51f, FaceRemindCode.DetectRemindCodeImageBlured},
                {(Consumer<FaceInfo>) f -> f.illum = 39, FaceRemindCode.DetectRemindCodePoorIllumination},
                {(Consumer<FaceInfo>) f -> f.illum = 221, FaceRemindCode.DetectRemindCodeMuchIllumination},
                {(Consumer<FaceInfo>) f -> f.leftEyeclose = 0.71f, FaceRemindCode.DetectRemindCodeLeftEyeClosed},
                {(Consumer<FaceInfo>) f -> f.rightEyeclose = 0.71f, FaceRemindCode.DetectRemindCodeRightEyeClosed},
                {(Consumer<FaceInfo>) f -> f.pitch = 18, FaceRemindCode.OK},
                {(Consumer<FaceInfo>) f -> f.pitch = -22, FaceRemindCode.OK},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            DetectedFace[] faces = face((Consumer<FaceInfo>) c[0]);
            // The centred 240-pixel face passes size and framing, so checkFaces must return the
            // same code as the quality check alone.
            assertEquals(c[1], new FaceQualityChecker().checkFaces(faces, rect, false, config));
            assertEquals(c[1], new FaceQualityChecker().checkFaceQuality(faces[0], config));
        }
        FaceQualityChecker checker = new FaceQualityChecker();
        // An empty array and a null face both mean no face.
        assertEquals(FaceRemindCode.DetectRemindCodeNoFaceDetected, checker.checkFaces(new DetectedFace[0], rect, false, config));
        assertEquals(FaceRemindCode.DetectRemindCodeNoFaceDetected, checker.checkFaceQuality(null, config));
        // A 240-wide face centred at x 109 is off the frame, while x 110 passes, as the size check
        // test shows.
        assertEquals(FaceRemindCode.DetectRemindCodeBeyondPreviewFrame, checker.checkFaces(face(240, 109, f -> { }), rect, false, config));
        // Width 191 reports too far and 513 too close, with 240 between them passing.
        assertEquals(FaceRemindCode.DetectRemindCodeTooFar, checker.checkFaces(face(191, 320, f -> { }), rect, false, config));
        assertEquals(FaceRemindCode.DetectRemindCodeTooClose, checker.checkFaces(face(513, 320, f -> { }), rect, false, config));
    }

    @Test
    public void scoreAddsOneTermPerPassedCheck() {
        FaceQualityChecker checker = new FaceQualityChecker();
        checker.checkFaces(face(f -> { }), rect, false, config);
        // Every check passes on the plain face, and the terms add up to 13.
        assertEquals(13.0f, checker.getQualityScore(), 0.001f);
        checker.checkFaces(face(f -> { }), rect, true, config);
        // The same face with the flag set to true scores 6 instead of 13.
        assertEquals(6.0f, checker.getQualityScore(), 0.001f);
        checker.checkFaces(face(f -> { f.pitch = 9; f.occlusionInfo.nose = 0.2f; }), rect, false, config);
        // Pitch 9 and nose occlusion 0.2 lower the total by 0.4 to 12.6, so some terms scale with
        // the measured value rather than only counting pass or fail.
        assertEquals(12.6f, checker.getQualityScore(), 0.001f);
        checker.checkFaceQuality(face(f -> f.bluriness = 0.9f)[0], config);
        // Failing blur through the quality check alone leaves a score of 10.
        assertEquals(10.0f, checker.getQualityScore(), 0.001f);
        checker.checkFaceQuality(null, config);
        // A null face leaves the previous score of 10 unchanged.
        assertEquals(10.0f, checker.getQualityScore(), 0.001f);
    }

    @Test
    public void holdTimerFlagsASizeCodeKeptPastTheHoldTime() throws Exception {
        FaceConfig quick = new FaceConfig() {
            @Override
            public long getRemindHoldTime() {
                return 30L;
            }
        };
        FaceQualityChecker checker = new FaceQualityChecker();
        // Width 100 reports too far, which starts the hold timer for that code.
        DetectedFace[] far = face(100, 320, f -> { });
        checker.checkFaces(far, rect, false, quick);
        Thread.sleep(50);
        // A quality failure neither restarts the timer nor sets the flag, even though 50 ms is
        // already past the 30 ms hold.
        checker.checkFaces(face(f -> f.bluriness = 0.9f), rect, false, quick);
        assertFalse("a quality failure leaves the timer alone", checker.isHoldTimeExceeded());
        // The same too-far code again finds more than 30 ms since it was first seen and sets the
        // flag.
        checker.checkFaces(far, rect, false, quick);
        assertTrue(checker.isHoldTimeExceeded());
        // Width 600 gives too close, a new code, so the timer restarts.
        checker.checkFaces(face(600, 320, f -> { }), rect, false, quick);
        assertFalse("a new code restarts the timer", checker.isHoldTimeExceeded());
        Thread.sleep(50);
        // checkFaceSize alone also updates the timer: the same too-close code 50 ms later sets the
        // flag.
        checker.checkFaceSize(rect, face(600, 320, f -> { }), quick);
        assertTrue(checker.isHoldTimeExceeded());
        // reset clears the flag and the timer.
        checker.reset();
        assertFalse(checker.isHoldTimeExceeded());
    }

    @Test
    public void sizeCheckTestsTooCloseFirstAndTheFrameLast() {
        FaceQualityChecker checker = new FaceQualityChecker();
        // A 600-wide face at x 100 is both too close and off the frame; too close wins, so size is
        // tested before framing.
        assertEquals(FaceRemindCode.DetectRemindCodeTooClose, checker.checkFaceSize(rect, face(600, 100, f -> { }), config));
        assertEquals(FaceRemindCode.DetectRemindCodeBeyondPreviewFrame, checker.checkFaceSize(rect, face(240, 109, f -> { }), config));
        // checkFaceSize ignores quality: a blurred face of good size at x 110 passes.
        assertEquals(FaceRemindCode.OK, checker.checkFaceSize(rect, face(240, 110, f -> f.bluriness = 0.9f), config));
        // A null array means no face.
        assertEquals(FaceRemindCode.DetectRemindCodeNoFaceDetected, checker.checkFaceSize(rect, null, config));
    }
}
