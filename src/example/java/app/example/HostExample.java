/*
 * Plays the host side under Robolectric and prints every outcome rather than asserting it. One
 * messenger backs one binding, and both plugins attach to that binding, so both channels are
 * answered through the same messenger; each channel then gets the same two calls. Next,
 * PermissionActivity is built through setup and its last recorded permission request is printed.
 * Finally the hints are registered before the TooFar hint is looked up, and the face SDK licence
 * is requested with a callback that only prints the outcome.
 */
package app.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.basepage.BasePagePlugin;
import app.commonui.CommonUiPlugin;
import app.facedetect.FaceHintRegistrar;
import app.facedetect.PermissionActivity;
import app.facedetect.liveness.FaceHintDisplay;
import app.facedetect.liveness.FaceRemindCode;
import app.facedetect.liveness.FaceSdkManager;

import channel.MethodInvocation;
import channel.NativeChannel;
import listener.InitCallback;
import plugin.EnginePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The host's part and no more, under Robolectric: the stand-in engine attaches both plugins and
 * calls them, the Android host launches PermissionActivity, and the app registers its hints and
 * asks for the face SDK licence.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Sends a call that carries only a method name and prints the reply; channel and method are
     * captured so each printed line says which call it answers.
     */
    private static void call(NativeChannel.Messenger messenger, final String channel, final String method) {
        messenger.send(channel, new MethodInvocation(method), new NativeChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println(channel + " " + method + " -> " + result);
            }

            @Override
            public void notImplemented() {
                System.out.println(channel + " " + method + " -> not implemented");
            }
        });
    }

    @Test
    public void run() {
        NativeChannel.Messenger messenger = new NativeChannel.Messenger();
        EnginePlugin.Binding binding = new EnginePlugin.Binding(messenger);
        new CommonUiPlugin().onAttachedToEngine(binding);
        new BasePagePlugin().onAttachedToEngine(binding);
        for (String channel : new String[]{"common_ui", "base_page"}) {
            call(messenger, channel, "getPlatformVersion");
            call(messenger, channel, "openSettings");
        }

        // setup() takes the activity through create, start and resume, so any permission request
        // made in those steps is recorded by its shadow.
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("PermissionActivity asked (code " + request.requestCode + ") for "
                + Arrays.toString(request.requestedPermissions));

        Application application = RuntimeEnvironment.getApplication();
        // Must run first: getHintResId gives 0 for a code with no registered string.
        FaceHintRegistrar.registerHints();
        System.out.println("hint for " + FaceRemindCode.DetectRemindCodeTooFar + ": "
                + application.getString(FaceHintDisplay.getHintResId(FaceRemindCode.DetectRemindCodeTooFar)));
        FaceSdkManager.getInstance().initLicense(application, "licence-id", "licence-file", new InitCallback() {
            @Override
            public void onSuccess() {
                System.out.println("face SDK licence granted");
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("face SDK licence refused: " + code + " " + message);
            }
        });
    }
}
