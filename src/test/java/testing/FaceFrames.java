package testing;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.facedetect.liveness.FaceSdkManager;

import listener.InitCallback;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Camera frames for the face tests, and the model loading that stands behind the licence.
 */
public final class FaceFrames {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;

    private FaceFrames() {
    }

    /**
     * A 640x480 NV21 frame, dark but for a grey (luma 200) box.
     */
    public static byte[] frame(int left, int top, int width, int height) {
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 128);
        for (int y = top; y < top + height; y++) {
            Arrays.fill(nv21, y * WIDTH + left, y * WIDTH + left + width, (byte) 200);
        }
        return nv21;
    }

    public static byte[] centred(int width, int height) {
        return frame((WIDTH - width) / 2, (HEIGHT - height) / 2, width, height);
    }

    public static byte[] blank() {
        return frame(0, 0, 0, 0);
    }

    /**
     * The licence is asked for first and refused; only then are the models loaded, through
     * FaceSdkManager's private loader.
     */
    public static void loadModelsBehindRefusedLicence(Context context) throws Exception {
        final int[] answers = {0, 0};
        FaceSdkManager manager = FaceSdkManager.getInstance();
        manager.initLicense(context, "id", "licence", new InitCallback() {
            @Override
            public void onSuccess() {
                answers[0]++;
            }

            @Override
            public void onError(int code, String message) {
                answers[1] = code;
            }
        });
        assertNotEquals("the licence must be refused", 0, answers[1]);
        Method initModels = FaceSdkManager.class.getDeclaredMethod("initModels", Context.class, InitCallback.class);
        initModels.setAccessible(true);
        initModels.invoke(manager, context, new InitCallback() {
            @Override
            public void onSuccess() {
                answers[0]++;
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError(message);
            }
        });
        assertEquals("only the model loading succeeds", 1, answers[0]);
    }
}
