/*
 * Wraps a VolumeListener in a broadcast receiver registered for the volume-changed action, so the
 * listener is called each time that broadcast arrives. registerVolumeReceiver returns the
 * receiver, and the caller keeps it to pass later to unregisterVolumeReceiver.
 */
package app.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class VolumeMonitor {

    public static final String TAG = "VolumeMonitor";

    public static BroadcastReceiver registerVolumeReceiver(Context context, VolumeListener listener) {
        BroadcastReceiver receiver = null;
        try {
            receiver = new VolumeReceiver(listener);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            context.registerReceiver(receiver, filter);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If registerReceiver throws, for example on a null context, the error is printed and the
        // receiver is still returned, unregistered.
        return receiver;
    }

    public static void unregisterVolumeReceiver(Context context, BroadcastReceiver receiver) {
        // A null context or receiver makes this a no-op instead of an exception.
        if ((context == null) || (receiver == null)) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class VolumeReceiver extends BroadcastReceiver {

        private VolumeListener listener;

        public VolumeReceiver(VolumeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null listener makes every broadcast a no-op. The action check repeats what the
            // filter already restricts.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION") && listener != null) {
                Log.e(TAG, "android.media.VOLUME_CHANGED_ACTION");
                listener.onVolumeChanged();
            }
        }
    }

    public interface VolumeListener {

        void onVolumeChanged();
    }

}
