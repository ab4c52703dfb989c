/*
 * Registers on the "common_ui" channel and answers only "getPlatformVersion", with "Android " plus
 * the device release; every other method gets a not-implemented reply.
 */
package app.commonui;

import android.os.Build;

import plugin.EnginePlugin;

import channel.MethodInvocation;
import channel.NativeChannel;

public class CommonUiPlugin implements EnginePlugin, NativeChannel.CallHandler {
  /// Channel "common_ui" between Flutter and native Android; the plugin is its call handler
  /// while attached to the engine.
  private NativeChannel channel;

  @Override
  public void onAttachedToEngine(EnginePlugin.Binding flutterPluginBinding) {
    channel = new NativeChannel(flutterPluginBinding.getMessenger(), "common_ui");
    channel.setCallHandler(this);
  }

  @Override
  public void onMethodCall(MethodInvocation call, NativeChannel.Result result) {
    switch (call.method) {
      case "getPlatformVersion":
        // For example, a device whose release string is "13" replies "Android 13".
        result.success("Android " + Build.VERSION.RELEASE);
        break;
      default:
        result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(EnginePlugin.Binding binding) {
    // Only unregisters the handler; the channel object stays in the field.
    channel.setCallHandler(null);
  }
}
