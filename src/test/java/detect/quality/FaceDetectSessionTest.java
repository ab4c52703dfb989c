/*
 * Drives a whole live detection session from FaceSdkManager frame by frame and checks the remind
 * codes, hint texts and images it delivers. Models load behind a refused licence before each test
 * and the manager is released after it, so each session starts from nothing. One DetectCallback
 * records every code and hint and keeps the crop and source maps from the OK call. Frames come
 * from FaceFrames, so the face size and position in each frame are known.
 */
package detect.quality;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import app.facedetect.FaceHintRegistrar;
import app.facedetect.liveness.DetectCallback;
import app.facedetect.liveness.FaceConfig;
import app.facedetect.liveness.FaceRemindCode;
import app.facedetect.liveness.FaceSdkManager;
import app.facedetect.liveness.LiveDetectListener;

import model.FaceCropImage;
import testing.FaceFrames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceDetectSessionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<FaceRemindCode> codes = new ArrayList<>();
    private final List<String> hints = new ArrayList<>();
    /**
     * Set only when the callback reports OK; a later OK replaces them.
     */
    private HashMap<String, FaceCropImage> crops;
    private HashMap<String, FaceCropImage> sources;

    private final DetectCallback callback = (code, hint, cropImages, srcImages) -> {
        codes.add(code);
        hints.add(hint);
        if (code == FaceRemindCode.OK) {
            crops = cropImages;
            sources = srcImages;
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

    /**
     * A session on a 640x480 frame whose detect rect leaves an 80 pixel band on each side; its
     * first frame only prompts.
     */
    private LiveDetectListener start(FaceConfig config) {
        // Set before the session is created so the session runs with this config.
        FaceSdkManager.getInstance().setFaceConfig(config);
        LiveDetectListener session = FaceSdkManager.getInstance().createLiveDetector();
        session.onDetect(new Rect(0, 0, 640, 480), new Rect(80, 0, 560, 480), callback);
        // This blank frame is where the NoFaceDetected prompt at the head of each code list comes
        // from.
        session.onFrame(FaceFrames.blank());
        return session;
    }

    /**
     * Compares a pixel with an opaque grey whose red, green and blue all equal expected; for 200
     * that is 0xffc8c8c8.
     */
    private static void assertGrey(int expected, int pixel) {
        assertEquals(0xff000000 | expected << 16 | expected << 8 | expected, pixel);
    }

    @Test
    public void promptsThenDeliversTheBestImages() {
        LiveDetectListener session = start(new FaceConfig());
        session.onFrame(FaceFrames.centred(100, 100));
        session.onFrame(FaceFrames.frame(0, 120, 240, 240));
        for (int i = 0; i < 4; i++) {
            session.onFrame(FaceFrames.centred(240, 240));
        }

        // Four good frames in a row bring OK, and the good frames before it add no code.
        assertEquals(Arrays.asList(FaceRemindCode.DetectRemindCodeNoFaceDetected, FaceRemindCode.DetectRemindCodeTooFar,
                FaceRemindCode.DetectRemindCodeBeyondPreviewFrame, FaceRemindCode.OK), codes);
        // Each hint is the registered app string for its code; the no-face and beyond-frame codes
        // share one text.
        assertEquals(Arrays.asList("请把脸移入框内", "请靠近一点", "请把脸移入框内", "非常好"), hints);
        // Three best images of each kind are delivered.
        assertEquals(3, crops.size());
        assertEquals(3, sources.size());
        Bitmap crop = crops.values().iterator().next().getBitmap();
        // The crop is 360 wide, 1.5 times the 240-pixel face; the face's grey 200 is at its centre
        // and its corner is black.
        assertEquals(360, crop.getWidth());
        assertGrey(200, crop.getPixel(180, 180));
        assertGrey(0, crop.getPixel(5, 5));
        Bitmap source = sources.values().iterator().next().getBitmap();
        // Source images are the whole 640-wide frame, with the face at its centre.
        assertEquals(640, source.getWidth());
        assertGrey(200, source.getPixel(320, 240));
        assertGrey(0, source.getPixel(10, 10));
    }

    @Test
    public void noFacePastTheDetectTimeoutEndsTheSession() throws Exception {
        LiveDetectListener session = start(new FaceConfig() {
            @Override
            public long getDetectTimeout() {
                return 50L;
            }
        });
        // A second blank frame repeats NoFaceDetected, and the repeat is not reported again.
        session.onFrame(FaceFrames.blank());
        // Sleeping past the 50 ms detect timeout makes the next blank frame report Timeout.
        Thread.sleep(80);
        session.onFrame(FaceFrames.blank());
        // After the timeout the session is over, so even a good face adds no code.
        session.onFrame(FaceFrames.centred(240, 240));

        assertEquals(Arrays.asList(FaceRemindCode.DetectRemindCodeNoFaceDetected,
                FaceRemindCode.DetectRemindCodeTimeout), codes);
        // Timeout has its own hint text.
        assertEquals("检测超时", hints.get(1));
    }

    @Test
    public void resetStartsOver() {
        LiveDetectListener session = start(new FaceConfig());
        for (int i = 0; i < 4; i++) {
            session.onFrame(FaceFrames.centred(240, 240));
        }
        // The maps kept by the test from the first OK are still there after reset.
        session.reset();
        assertEquals(3, crops.size());
        codes.clear();
        // After reset the session starts over: the blank frame prompts NoFaceDetected again, and
        // one good face is not yet enough for OK.
        session.onFrame(FaceFrames.blank());
        session.onFrame(FaceFrames.centred(240, 240));
        assertEquals(Arrays.asList(FaceRemindCode.DetectRemindCodeNoFaceDetected), codes);
        // Three more good frames make four in a row, and OK arrives again.
        for (int i = 0; i < 3; i++) {
            session.onFrame(FaceFrames.centred(240, 240));
        }

        assertEquals(Arrays.asList(FaceRemindCode.DetectRemindCodeNoFaceDetected, FaceRemindCode.OK), codes);
        assertEquals(3, crops.size());
    }
}
