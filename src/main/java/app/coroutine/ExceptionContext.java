/*
 * Pairs a Throwable with a coroutine context and forwards every CoroutineContext operation to the
 * wrapped context. plus and minusKey return whatever the wrapped context returns, so contexts
 * derived from this one do not carry the throwable. Only this object exposes it.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExceptionContext implements CoroutineContext {

    public final Throwable throwable;
    private final CoroutineContext context;
    public ExceptionContext(Throwable throwable, CoroutineContext context){
        this.throwable = throwable;
        this.context = context;
    }

    @Override
    public <R> R fold(R r, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return this.context.fold(r, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return this.context.get(key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return this.context.minusKey(key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return this.context.plus(context);
    }
}
