/*
 * Exercises the FaceSdkManager singleton: a licence the SDK refuses, null arguments rejected
 * before the licence call, and the helper methods that work once models are loaded behind a
 * refused licence. Every test reports into the shared answers list through one InitCallback, and
 * the step after each test releases the singleton so the next test gets a new instance with
 * nothing loaded. FaceFrames builds NV21 frames whose face position and size are known, so tracked
 * values can be compared exactly.
 */
package app.facedetect.liveness;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.idl.main.facesdk.FaceInfo;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;
import com.baidu.idl.main.facesdk.model.BDFaceSDKCommon;

import listener.InitCallback;
import model.DetectedFace;
import testing.FaceFrames;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FaceSdkManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One entry per callback call: "success", or the error code and message joined by a space.
     */
    private final List<String> answers = new ArrayList<>();
    private final InitCallback callback = new InitCallback() {
        @Override
        public void onSuccess() {
            answers.add("success");
        }

        @Override
        public void onError(int code, String message) {
            answers.add(code + " " + message);
        }
    };

    /**
     * Without release the singleton would keep models loaded between tests and change what
     * trackFaces returns.
     */
    @After
    public void release() {
        FaceSdkManager.getInstance().release();
    }

    /**
     * Wraps a raw frame as an NV21 image of the FaceFrames size, so every test feeds the manager
     * the same format.
     */
    private static BDFaceImageInstance nv21(byte[] frame) {
        return new BDFaceImageInstance(frame, FaceFrames.WIDTH, FaceFrames.HEIGHT,
                BDFaceSDKCommon.BDFaceImageType.BDFACE_IMAGE_TYPE_YUV_NV21, 0, 0);
    }

    @Test
    public void licenceIsRefusedAndNoModelLoads() {
        FaceSdkManager.getInstance().initLicense(context, "id", "licence", callback);

        assertEquals(1, answers.size());
        // The code is the first space-separated token; any code but 0 counts as a refusal.
        assertNotEquals("0", answers.get(0).split(" ")[0]);
        assertNotEquals("success", answers.get(0));
        // No model loads after a refused licence, so tracking gives null rather than an empty
        // array.
        assertNull(FaceSdkManager.getInstance().trackFaces(nv21(FaceFrames.centred(200, 200))));
    }

    @Test
    public void nullArgumentsAreRefusedBeforeTheLicence() {
        // The null context and null licence calls each answer -1; the call with a null callback
        // has nowhere to report, so only two answers arrive.
        FaceSdkManager.getInstance().initLicense(null, "id", "licence", callback);
        FaceSdkManager.getInstance().initLicense(context, "id", null, callback);
        FaceSdkManager.getInstance().initLicense(context, "id", "licence", null);

        assertEquals(List.of("-1 参数不能为空", "-1 参数不能为空"), answers);
    }

    @Test
    public void helpersComputeFromTheirInput() throws Exception {
        FaceFrames.loadModelsBehindRefusedLicence(context);
        FaceSdkManager manager = FaceSdkManager.getInstance();

        BDFaceImageInstance frame = nv21(FaceFrames.frame(100, 50, 200, 160));
        FaceInfo[] faces = manager.trackFaces(frame);
        assertEquals(1, faces.length);
        // For a 200 by 160 face at (100, 50) the centre is 100 + 200/2 = 200 and 50 + 160/2 = 130,
        // width and height come back unchanged, and illum is 200.
        assertArrayEquals(new float[]{200, 130, 200, 160, 200},
                new float[]{faces[0].centerX, faces[0].centerY, faces[0].width, faces[0].height, faces[0].illum}, 0.01f);
        // A blank frame has no face, so the result is null.
        assertNull(manager.trackFaces(nv21(FaceFrames.blank())));

        // The crop is 300 by 240, the 200 by 160 face scaled by 1.5.
        BDFaceImageInstance crop = manager.cropFace(frame, faces[0].landmarks, 480, 640);
        assertEquals(300, crop.width);
        assertEquals(240, crop.height);
        BDFaceImageInstance edge = nv21(FaceFrames.frame(0, 0, 200, 160));
        // A face in the top-left corner cannot be cropped, and cropFace returns null for it.
        assertNull(manager.cropFace(edge, manager.trackFaces(edge)[0].landmarks, 480, 640));

        // actionLive writes its verdict into this holder; the start value -1 shows whether it was
        // written at all.
        AtomicInteger result = new AtomicInteger(-1);
        BDFaceImageInstance moved = nv21(FaceFrames.frame(40, 50, 200, 160));
        DetectedFace movedFace = new DetectedFace(manager.trackFaces(moved)[0]);
        // The first turn-left call has only the starting pose, so it reports 0.
        manager.actionLive(BDFaceSDKCommon.BDFaceActionLiveType.BDFACE_ACTION_LIVE_TURN_LEFT, frame,
                new DetectedFace(faces[0]), result);
        assertEquals(0, result.get());
        // With the face moved from x 100 to 40 the same action reports 1, so actionLive compares
        // against the earlier frame it has kept.
        manager.actionLive(BDFaceSDKCommon.BDFaceActionLiveType.BDFACE_ACTION_LIVE_TURN_LEFT, moved, movedFace, result);
        assertEquals(1, result.get());
        // clearActionHistory forgets that earlier frame, so the moved frame alone reports 0 again.
        manager.clearActionHistory();
        manager.actionLive(BDFaceSDKCommon.BDFaceActionLiveType.BDFACE_ACTION_LIVE_TURN_LEFT, moved, movedFace, result);
        assertEquals(0, result.get());

        byte[] bytes = new byte[100];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }
        // The result must equal standard Base64 with padding.
        assertEquals(Base64.getEncoder().encodeToString(bytes), manager.encodeBytes(bytes));

        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        byte[] jpeg = manager.bitmapToBytes(bitmap, 80);
        // A JPEG stream begins with the marker bytes FF D8.
        assertEquals(0xffd8, (jpeg[0] & 0xff) << 8 | (jpeg[1] & 0xff));
        assertEquals(40, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        // A factor of 0.5 halves both sides: 40 by 20 becomes 20 by 10.
        Bitmap half = manager.scaleBitmap(bitmap, 0.5f);
        assertEquals(20, half.getWidth());
        assertEquals(10, half.getHeight());

        FaceConfig config = new FaceConfig();
        manager.setFaceConfig(config);
        assertSame(config, manager.getFaceConfig());

        // After release getInstance builds a new manager with no models, so tracking gives null
        // again.
        manager.release();
        assertNotSame(manager, FaceSdkManager.getInstance());
        assertNull(FaceSdkManager.getInstance().trackFaces(frame));
    }
}
