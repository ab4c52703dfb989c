/*
 * Receives each Android Context that ContextHub attaches.
 */
package app.context;

import android.content.Context;

/**
 * Hears each context that ContextHub attaches.
 */
public interface ContextListener {
    void onContextAttached(Context context);
}
