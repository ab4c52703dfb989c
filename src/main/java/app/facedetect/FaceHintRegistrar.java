/*
 * Fills FaceHintDisplay's color and text entries for the detection and liveness remind codes,
 * pairing each code with a constant from FaceColorIds or FaceStringIds. Only some codes receive a
 * color, every code listed receives a string, and several codes share one value. Calling this only
 * stores pairs and shows nothing itself.
 */
package app.facedetect;

import app.facedetect.liveness.FaceHintDisplay;
import app.facedetect.liveness.FaceRemindCode;

public class FaceHintRegistrar {

    /**
     * Colors are set for ten codes. No face and beyond frame share faceColor0, each of the six
     * liveness actions gets its own color, and action complete and OK share faceColor1.
     */
    public static void registerHints() {
        FaceHintDisplay.setColorRes(FaceRemindCode.DetectRemindCodeNoFaceDetected, FaceColorIds.faceColor0);
        FaceHintDisplay.setColorRes(FaceRemindCode.DetectRemindCodeBeyondPreviewFrame, FaceColorIds.faceColor0);
        FaceHintDisplay.setColorRes(FaceRemindCode.FaceLivenessActionTypeLiveEye, FaceColorIds.faceColor2);
        FaceHintDisplay.setColorRes(FaceRemindCode.FaceLivenessActionTypeLiveMouth, FaceColorIds.faceColor7);
        FaceHintDisplay.setColorRes(FaceRemindCode.FaceLivenessActionTypeLivePitchUp, FaceColorIds.faceColor6);
        FaceHintDisplay.setColorRes(FaceRemindCode.FaceLivenessActionTypeLivePitchDown, FaceColorIds.faceColor3);
        FaceHintDisplay.setColorRes(FaceRemindCode.FaceLivenessActionTypeLiveYawLeft, FaceColorIds.faceColor4);
        FaceHintDisplay.setColorRes(FaceRemindCode.FaceLivenessActionTypeLiveYawRight, FaceColorIds.faceColor5);
        FaceHintDisplay.setColorRes(FaceRemindCode.FaceLivenessActionComplete, FaceColorIds.faceColor1);
        FaceHintDisplay.setColorRes(FaceRemindCode.OK, FaceColorIds.faceColor1);
        // Strings follow. No face and beyond frame again share one text, as do action complete and
        // OK at the end. The quality, occlusion, pose, distance and closed-eye codes each get a
        // distinct string.
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeNoFaceDetected, FaceStringIds.faceString1);
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeBeyondPreviewFrame, FaceStringIds.faceString1);
        // Poor illumination and blur get a string here but had no color set above, unlike the
        // no-face codes.
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodePoorIllumination, FaceStringIds.faceString8);
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeImageBlured, FaceStringIds.faceString6);
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeOcclusionLeftEye, FaceStringIds.faceString10);
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeOcclusionRightEye, FaceStringIds.faceString14);
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeOcclusionNose, FaceStringIds.faceString13);
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeOcclusionMouth, FaceStringIds.faceString11);
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeOcclusionLeftContour, FaceStringIds.faceString9);
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeOcclusionRightContour, FaceStringIds.faceString12);
        // Chin contour uses faceString0, so the string indexes do not run in the same order as the
        // codes.
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeOcclusionChinContour, FaceStringIds.faceString0);
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodePitchOutofUpRange, FaceStringIds.faceString2);
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodePitchOutofDownRange, FaceStringIds.faceString5);
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeYawOutofLeftRange, FaceStringIds.faceString4);
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeYawOutofRightRange, FaceStringIds.faceString3);
        // Too far and too close use separate strings, and faceString17, which lies between them,
        // goes to the timeout code instead.
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeTooFar, FaceStringIds.faceString16);
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeTooClose, FaceStringIds.faceString18);
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeLeftEyeClosed, FaceStringIds.faceString7);
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeRightEyeClosed, FaceStringIds.faceString15);
        // These six liveness action codes are the same six that got distinct colors, so each
        // action prompt has both a text and a color.
        FaceHintDisplay.setStringRes(FaceRemindCode.FaceLivenessActionTypeLiveEye, FaceStringIds.faceString21);
        FaceHintDisplay.setStringRes(FaceRemindCode.FaceLivenessActionTypeLiveMouth, FaceStringIds.faceString24);
        FaceHintDisplay.setStringRes(FaceRemindCode.FaceLivenessActionTypeLivePitchUp, FaceStringIds.faceString25);
        FaceHintDisplay.setStringRes(FaceRemindCode.FaceLivenessActionTypeLivePitchDown, FaceStringIds.faceString22);
        FaceHintDisplay.setStringRes(FaceRemindCode.FaceLivenessActionTypeLiveYawLeft, FaceStringIds.faceString23);
        FaceHintDisplay.setStringRes(FaceRemindCode.FaceLivenessActionTypeLiveYawRight, FaceStringIds.faceString19);
        FaceHintDisplay.setStringRes(FaceRemindCode.FaceLivenessActionComplete, FaceStringIds.faceString20);
        FaceHintDisplay.setStringRes(FaceRemindCode.OK, FaceStringIds.faceString20);
        // Timeout is set last and gets a string but no color entry.
        FaceHintDisplay.setStringRes(FaceRemindCode.DetectRemindCodeTimeout, FaceStringIds.faceString17);
    }
}
