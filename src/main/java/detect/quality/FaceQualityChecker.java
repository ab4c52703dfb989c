/*
 * Screens detected faces against the thresholds in a FaceConfig and returns the first failing
 * FaceRemindCode, or OK. checkFaces first checks that a face is present and inside the frame, then
 * hands off to checkFrame, which tests occlusion, face width relative to the detection rectangle,
 * head pose, blur, illumination and eye closure in that order. checkFaceQuality runs the same
 * chain for one face without the size test, and checkFaceSize tests only size and framing. As each
 * test passes, its margin is added to qualityScore. Presence, framing and size results also go
 * through updateState, which times how long one code persists; reset clears this state.
 */
package detect.quality;

import app.facedetect.liveness.FaceConfig;
import app.facedetect.liveness.FaceRemindCode;

import model.DetectedFace;

import android.graphics.Rect;

class FaceQualityChecker {
    /**
     * Timestamp from System.currentTimeMillis when lastCode last changed; 0 until the first update
     * or after reset.
     */
    private long lastChangeTime = 0;
    /**
     * Set once the same code has lasted longer than the configured hold time; cleared whenever the
     * code changes.
     */
    private boolean holdTimeExceeded = false;
    /**
     * Most recent code passed to updateState; null means no code has been recorded since
     * construction or reset.
     */
    private FaceRemindCode lastCode;
    /**
     * Rebuilt on each checkFrame or checkFaceQuality call; after an early return it holds only the
     * terms added before the failing test.
     */
    private float qualityScore;

    /**
     * Assumes faces is non-empty and faces[0] is non-null, which checkFaces ensures. Tests run in
     * fixed order and the first failure returns, so a face that is both occluded and blurred
     * reports only the occlusion. Only TooFar and TooClose update the hold timer here.
     */
    private FaceRemindCode checkFrame(DetectedFace[] faces, Rect detectRect, boolean isCheckImage, FaceConfig faceConfig) {
        FaceRemindCode ret = FaceRemindCode.OK;
        DetectedFace face = faces[0];
        qualityScore = 0.0f;
        // When isCheckImage is true, the seven occlusion tests and their score terms are skipped,
        // so the score then lacks those terms.
        if (!isCheckImage) {
            if (face.getOcclusion().leftEye > faceConfig.getLeftEyeOcclusion()) {
                ret = FaceRemindCode.DetectRemindCodeOcclusionLeftEye;
                return ret;
            }
            // Each passed test adds its margin from perfect, e.g. a leftEye occlusion of 0.2 adds
            // 0.8.
            qualityScore += (1.0f - face.getOcclusion().leftEye);
            if (face.getOcclusion().rightEye > faceConfig.getRightEyeOcclusion()) {
                ret = FaceRemindCode.DetectRemindCodeOcclusionRightEye;
                return ret;
            }
            qualityScore += (1.0f - face.getOcclusion().rightEye);
            if (face.getOcclusion().nose > faceConfig.getNoseOcclusion()) {
                ret = FaceRemindCode.DetectRemindCodeOcclusionNose;
                return ret;
            }
            qualityScore += (1.0f - face.getOcclusion().nose);
            if (face.getOcclusion().mouth > faceConfig.getMouthOcclusion()) {
                ret = FaceRemindCode.DetectRemindCodeOcclusionMouth;
                return ret;
            }
            qualityScore += (1.0f - face.getOcclusion().mouth);
            if (face.getOcclusion().leftCheek > faceConfig.getLeftContourOcclusion()) {
                ret = FaceRemindCode.DetectRemindCodeOcclusionLeftContour;
                return ret;
            }
            qualityScore += (1.0f - face.getOcclusion().leftCheek);
            if (face.getOcclusion().rightCheek > faceConfig.getRightContourOcclusion()) {
                ret = FaceRemindCode.DetectRemindCodeOcclusionRightContour;
                return ret;
            }
            qualityScore += (1.0f - face.getOcclusion().rightCheek);
            if (face.getOcclusion().chin > faceConfig.getChinContourOcclusion()) {
                ret = FaceRemindCode.DetectRemindCodeOcclusionChinContour;
                return ret;
            }
            qualityScore += (1.0f - face.getOcclusion().chin);
        }
        // Width is compared as a fraction of the detection rectangle: with rect width 400 and min
        // ratio 0.3 the face must be at least 120 wide, and a max ratio of 0.8 rejects widths
        // above 320.
        if (faces[0].getFaceWidth() < detectRect.width() * faceConfig.getMinFaceRatio()) {
            ret = FaceRemindCode.DetectRemindCodeTooFar;
            updateState(ret, faceConfig);
            return ret;
        }
        if (faces[0].getFaceWidth() > detectRect.width() * faceConfig.getMaxFaceRatio()) {
            ret = FaceRemindCode.DetectRemindCodeTooClose;
            updateState(ret, faceConfig);
            return ret;
        }
        // Both pitch bounds are shifted down by 2: with a limit of 20, accepted pitch runs from
        // -22 to 18 inclusive.
        if (face.getPitch() < -faceConfig.getPitchLimit() - 2) {
            ret = FaceRemindCode.DetectRemindCodePitchOutofDownRange;
            return ret;
        }
        if (face.getPitch() > faceConfig.getPitchLimit() - 2) {
            ret = FaceRemindCode.DetectRemindCodePitchOutofUpRange;
            return ret;
        }
        // Pose terms scale by 45 degrees: pitch 9 adds (45-9)/45 = 0.8, and an angle beyond 45
        // would subtract.
        qualityScore += (45.0f - Math.abs(face.getPitch())) / 45.0f;
        if (face.getYaw() > faceConfig.getYawLimit()) {
            ret = FaceRemindCode.DetectRemindCodeYawOutofLeftRange;
            return ret;
        }
        if (face.getYaw() < -faceConfig.getYawLimit()) {
            ret = FaceRemindCode.DetectRemindCodeYawOutofRightRange;
            return ret;
        }
        qualityScore += (45.0f - Math.abs(face.getYaw())) / 45.0f;
        // Roll beyond the limit reports the yaw codes: positive roll gives YawOutofRightRange,
        // negative roll gives YawOutofLeftRange.
        if (face.getRoll() > faceConfig.getRollLimit()) {
            ret = FaceRemindCode.DetectRemindCodeYawOutofRightRange;
            return ret;
        }
        if (face.getRoll() < -faceConfig.getRollLimit()) {
            ret = FaceRemindCode.DetectRemindCodeYawOutofLeftRange;
            return ret;
        }
        qualityScore += (45.0f - Math.abs(face.getRoll())) / 45.0f;
        if (face.getBlur() > faceConfig.getBlurLimit()) {
            ret = FaceRemindCode.DetectRemindCodeImageBlured;
            return ret;
        }
        qualityScore += (1.0f - face.getBlur());
        // Illumination only gates the result; it adds nothing to the score.
        if (face.getIllumination() < faceConfig.getMinIllumination()) {
            ret = FaceRemindCode.DetectRemindCodePoorIllumination;
            return ret;
        } else if (face.getIllumination() > faceConfig.getMaxIllumination()) {
            ret = FaceRemindCode.DetectRemindCodeMuchIllumination;
            return ret;
        }
        // One limit serves both eyes.
        if (face.getLeftEyeClose() > faceConfig.getEyeClosedLimit()) {
            ret = FaceRemindCode.DetectRemindCodeLeftEyeClosed;
            return ret;
        }
        qualityScore += (1.0f - face.getLeftEyeClose());
        if (face.getRightEyeClose() > faceConfig.getEyeClosedLimit()) {
            ret = FaceRemindCode.DetectRemindCodeRightEyeClosed;
            return ret;
        }
        // With every measure ideal (zero occlusion, angles, blur and closure) and isCheckImage
        // false, the score reaches 13: seven occlusion, three pose, one blur and two eye terms.
        qualityScore += (1.0f - face.getRightEyeClose());
        return ret;
    }

    // Tracks how long the same remind code has persisted; flags once it exceeds the configured hold time.
    private void updateState(FaceRemindCode ret, FaceConfig faceConfig) {
        // checkFaces and checkFaceSize pass a null config here when reporting no face, and the
        // state then stays unchanged.
        if (faceConfig == null) {
            return;
        }
        // A new code restarts the timer, so on its first call the elapsed time is about zero and
        // the flag stays false.
        if (lastCode == null || lastCode != ret) {
            lastCode = ret;
            lastChangeTime = System.currentTimeMillis();
            holdTimeExceeded = false;
        }

        long currentTime = System.currentTimeMillis();
        // Example: with a hold time of 1500 ms, TooFar at t=0 and again at t=1600 sets the flag on
        // the second call, while a different code in between restarts the timer. Codes returned
        // without calling updateState, such as blur or pose, leave lastCode and the timer as they
        // were.
        if (lastCode == ret) {
            long elapsedTime = currentTime - lastChangeTime;
            if (elapsedTime > faceConfig.getRemindHoldTime()) {
                holdTimeExceeded = true;
            }
        }
    }

    /**
     * Reflects only presence, framing and size codes, since those are the only ones passed to
     * updateState.
     */
    public boolean isHoldTimeExceeded() {
        return holdTimeExceeded;
    }

    public FaceQualityChecker() {
    }

    /**
     * Main entry for full checks. A missing face or config, or a face more than 10 outside
     * detectRect as measured by getOutOfFrameDistance, returns before checkFrame runs and leaves
     * qualityScore at its previous value.
     */
    public FaceRemindCode checkFaces(DetectedFace[] faces, Rect detectRect, boolean isCheckImage, FaceConfig faceConfig) {
        FaceRemindCode ret = FaceRemindCode.OK;
        if (faces == null || faces.length <= 0 || faces[0] == null || faceConfig == null) {
            ret = FaceRemindCode.DetectRemindCodeNoFaceDetected;
            updateState(ret, faceConfig);
            return ret;
        } else if (faces[0].getOutOfFrameDistance(detectRect) > 10) {
            ret = FaceRemindCode.DetectRemindCodeBeyondPreviewFrame;
            updateState(ret, faceConfig);
            return ret;
        }
        ret = checkFrame(faces, detectRect, isCheckImage, faceConfig);
        return ret;
    }

    /**
     * Checks size before framing, the reverse of checkFaces, so a face that is both too large and
     * partly outside reports TooClose here. It never touches qualityScore, and on success it
     * returns OK without calling updateState.
     */
    public FaceRemindCode checkFaceSize(Rect detectRect, DetectedFace[] faces, FaceConfig faceConfig) {
        FaceRemindCode ret = FaceRemindCode.OK;
        if (faces == null || faces.length <= 0 || faces[0] == null || (faceConfig == null)) {
            ret = FaceRemindCode.DetectRemindCodeNoFaceDetected;
            updateState(ret, faceConfig);
            return ret;
        }

        if (faces[0].getFaceWidth() > detectRect.width() * faceConfig.getMaxFaceRatio()) {
            ret = FaceRemindCode.DetectRemindCodeTooClose;
            updateState(ret, faceConfig);
            return ret;
        }
        if (faces[0].getFaceWidth() < detectRect.width() * faceConfig.getMinFaceRatio()) {
            ret = FaceRemindCode.DetectRemindCodeTooFar;
            updateState(ret, faceConfig);
            return ret;
        }

        // A distance of exactly 10 still counts as inside.
        if (faces[0].getOutOfFrameDistance(detectRect) <= 10) {
            return ret;
        }
        ret = FaceRemindCode.DetectRemindCodeBeyondPreviewFrame;
        updateState(ret, faceConfig);
        return ret;
    }

    public float getQualityScore() {
        return qualityScore;
    }

    /**
     * Call between sessions so a stale code or timestamp does not carry the hold flag into the
     * next one.
     */
    public void reset() {
        lastChangeTime = 0;
        holdTimeExceeded = false;
        lastCode = null;
        qualityScore = 0.0f;
    }

    /**
     * Applies the same tests and score terms as checkFrame with isCheckImage false, but to a
     * single face and without the size tests or the hold timer. A null face or config returns
     * before qualityScore is cleared.
     */
    public FaceRemindCode checkFaceQuality(DetectedFace detectedFace, FaceConfig faceConfig) {
        FaceRemindCode ret = FaceRemindCode.OK;

        if (detectedFace == null || faceConfig == null) {
            ret = FaceRemindCode.DetectRemindCodeNoFaceDetected;
            return ret;
        }
        qualityScore = 0.0f;

        if (detectedFace.getOcclusion().leftEye > faceConfig.getLeftEyeOcclusion()) {
            ret = FaceRemindCode.DetectRemindCodeOcclusionLeftEye;
            return ret;
        }
        qualityScore += (1.0f - detectedFace.getOcclusion().leftEye);

        if (detectedFace.getOcclusion().rightEye > faceConfig.getRightEyeOcclusion()) {
            ret = FaceRemindCode.DetectRemindCodeOcclusionRightEye;
            return ret;
        }
        qualityScore += (1.0f - detectedFace.getOcclusion().rightEye);

        if (detectedFace.getOcclusion().nose > faceConfig.getNoseOcclusion()) {
            ret = FaceRemindCode.DetectRemindCodeOcclusionNose;
            return ret;
        }
        qualityScore += (1.0f - detectedFace.getOcclusion().nose);
        if (detectedFace.getOcclusion().mouth > faceConfig.getMouthOcclusion()) {
            ret = FaceRemindCode.DetectRemindCodeOcclusionMouth;
            return ret;
        }
        qualityScore += (1.0f - detectedFace.getOcclusion().mouth);

        if (detectedFace.getOcclusion().leftCheek > faceConfig.getLeftContourOcclusion()) {
            ret = FaceRemindCode.DetectRemindCodeOcclusionLeftContour;
            return ret;
        }
        qualityScore += (1.0f - detectedFace.getOcclusion().leftCheek);

        if (detectedFace.getOcclusion().rightCheek > faceConfig.getRightContourOcclusion()) {
            ret = FaceRemindCode.DetectRemindCodeOcclusionRightContour;
            return ret;
        }
        qualityScore += (1.0f - detectedFace.getOcclusion().rightCheek);

        if (detectedFace.getOcclusion().chin > faceConfig.getChinContourOcclusion()) {
            ret = FaceRemindCode.DetectRemindCodeOcclusionChinContour;
            return ret;
        }
        qualityScore += (1.0f - detectedFace.getOcclusion().chin);

        if (detectedFace.getPitch() < -faceConfig.getPitchLimit() - 2) {
            ret = FaceRemindCode.DetectRemindCodePitchOutofDownRange;
            return ret;
        }
        if (detectedFace.getPitch() > faceConfig.getPitchLimit() - 2) {
            ret = FaceRemindCode.DetectRemindCodePitchOutofUpRange;
            return ret;
        }
        qualityScore += (45.0f - Math.abs(detectedFace.getPitch())) / 45.0f;

        // Negative yaw is tested first here, unlike checkFrame; for a non-negative limit the
        // outcome is the same.
        if (detectedFace.getYaw() < -faceConfig.getYawLimit()) {
            ret = FaceRemindCode.DetectRemindCodeYawOutofRightRange;
            return ret;
        }
        if (detectedFace.getYaw() > faceConfig.getYawLimit()) {
            ret = FaceRemindCode.DetectRemindCodeYawOutofLeftRange;
            return ret;
        }
        qualityScore += (45.0f - Math.abs(detectedFace.getYaw())) / 45.0f;

        if (detectedFace.getRoll() > faceConfig.getRollLimit()) {
            ret = FaceRemindCode.DetectRemindCodeYawOutofRightRange;
            return ret;
        }
        if (detectedFace.getRoll() < -faceConfig.getRollLimit()) {
            ret = FaceRemindCode.DetectRemindCodeYawOutofLeftRange;
            return ret;
        }
        qualityScore += (45.0f - Math.abs(detectedFace.getRoll())) / 45.0f;

        if (detectedFace.getBlur() > faceConfig.getBlurLimit()) {
            ret = FaceRemindCode.DetectRemindCodeImageBlured;
            return ret;
        }
        qualityScore += (1.0f - detectedFace.getBlur());

        if (detectedFace.getIllumination() < faceConfig.getMinIllumination()) {
            ret = FaceRemindCode.DetectRemindCodePoorIllumination;
            return ret;
        } else if (detectedFace.getIllumination() > faceConfig.getMaxIllumination()) {
            ret = FaceRemindCode.DetectRemindCodeMuchIllumination;
            return ret;
        }

        if (detectedFace.getLeftEyeClose() > faceConfig.getEyeClosedLimit()) {
            ret = FaceRemindCode.DetectRemindCodeLeftEyeClosed;
            return ret;
        }
        qualityScore += (1.0f - detectedFace.getLeftEyeClose());

        if (detectedFace.getRightEyeClose() > faceConfig.getEyeClosedLimit()) {
            ret = FaceRemindCode.DetectRemindCodeRightEyeClosed;
            return ret;
        }
        qualityScore += (1.0f - detectedFace.getRightEyeClose());

        return ret;
    }
}
