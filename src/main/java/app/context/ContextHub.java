package app.context;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHub {

    private final Set<ContextListener> listeners =
            new CopyOnWriteArraySet<ContextListener>();

    private volatile Context context;

    /**
     * Drops the attached context. Registered {@link ContextListener listeners} are not notified.
     */
    public void clearContext() {
        context = null;
    }
    
    /**
     * Joins the set, then is called at once with any attached context, so an attach at the same
     * time is not missed; adding the same listener again repeats this call, but it is still
     * notified once per attach.
     */
    public void addListener( final ContextListener listener) {
        listeners.add( listener);
        if ( this.context != null) {
            listener.onContextAttached( this.context);
        }
    }

    public void attachContext( final Context context) {
        this.context = context;
        for (final ContextListener listener : listeners) {
            listener.onContextAttached( context);
        }
    }

    
}
