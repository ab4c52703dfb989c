/*
 * Lists what a host gives a plugin: context, navigator, view, window and orientation controls, and
 * localized strings with fallbacks.
 */
package app.util;

import android.content.Context;

import io.flutter.view.OooOo00_2;

import channel.Navigator;

interface PluginHost {
  Context getContext();

  Navigator getNavigator();

  OooOo00_2.OooO0OO_2 getView();

  void setSystemUiFlags(int flags);

  void setFullscreen(boolean enabled);

  void setKeepScreenOn(boolean enabled);

  void setRequestedOrientation(int orientation);

  String getLocalizedString(String key, String fallback);
}
