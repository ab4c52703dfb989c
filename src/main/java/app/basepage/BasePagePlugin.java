/*
 * Answers "getPlatformVersion" on the "base_page" channel with the Android release string and
 * replies not-implemented to any other method. Attaching creates the channel and registers this
 * handler; detaching clears the handler.
 */
package app.basepage;

import android.os.Build;

import plugin.EnginePlugin;

import channel.MethodInvocation;
import channel.NativeChannel;

public class BasePagePlugin implements EnginePlugin, NativeChannel.CallHandler {
    private NativeChannel channel;

    @Override
    public void onAttachedToEngine(EnginePlugin.Binding flutterPluginBinding) {
        channel = new NativeChannel(flutterPluginBinding.getMessenger(), "base_page");
        channel.setCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodInvocation call, NativeChannel.Result result) {
        switch (call.method) {
            case "getPlatformVersion":
                result.success("Android " + Build.VERSION.RELEASE);
                break;
            default:
                result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(EnginePlugin.Binding binding) {
        // Relies on onAttachedToEngine having run first, since that is where channel is assigned.
        channel.setCallHandler(null);
    }
}
