/*
 * Shared continuation with an empty coroutine context that discards whatever it is resumed with.
 * It can be passed from Java wherever a Continuation is required but the result is not needed.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

final class EmptyContinuation implements Continuation<Object> {
    public static final EmptyContinuation instance;
    private static final CoroutineContext context;

    private EmptyContinuation() {
    }

    static {
        instance = new EmptyContinuation();
        context = EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object obj) {
    }
}
