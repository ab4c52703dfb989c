/*
 * Checks two coroutine helpers: ExceptionContext, which holds a Throwable while behaving as the
 * context it wraps, and the shared EmptyContinuation instance.
 */
package app.coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class CoroutineHelpersTest {

    /**
     * A minimal context element with its own key, so lookup, removal and folding on the wrapped
     * context can be observed.
     */
    private static final class Tag extends AbstractCoroutineContextElement {
        static final CoroutineContext.Key<Tag> KEY = new CoroutineContext.Key<Tag>() { };

        Tag() {
            super(KEY);
        }
    }

    @Test
    public void exceptionContextDelegatesAndKeepsItsThrowable() {
        Tag tag = new Tag();
        Throwable failure = new IllegalStateException("boom");
        ExceptionContext context = new ExceptionContext(failure, tag);

        assertSame(failure, context.throwable);
        assertSame(tag, context.get(Tag.KEY));
        // Removing the only element leaves the empty context, so minusKey works on the wrapped
        // element and keeps no wrapper.
        assertSame(EmptyCoroutineContext.INSTANCE, context.minusKey(Tag.KEY));
        // fold visits exactly one element: 0 + 1 = 1.
        assertEquals(Integer.valueOf(1), context.fold(0, (Integer count, CoroutineContext.Element element) -> count + 1));
        // Adding the empty context gives back the tag itself.
        assertSame(tag, context.plus(EmptyCoroutineContext.INSTANCE));
    }

    @Test
    public void emptyContinuationHasTheEmptyContextAndIgnoresResults() {
        // A failure passed to resumeWith must not throw; it is dropped.
        EmptyContinuation.instance.resumeWith(new IllegalStateException("ignored"));
        assertSame(EmptyCoroutineContext.INSTANCE, EmptyContinuation.instance.getContext());
    }
}
