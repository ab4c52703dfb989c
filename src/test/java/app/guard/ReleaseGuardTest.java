/*
 * Checks that ReleaseGuard allows checkNotReleased until it is marked released, then throws
 * IllegalStateException.
 */
package app.guard;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ReleaseGuardTest {

    @Test
    public void throwsOnceReleased() {
        ReleaseGuard guard = ReleaseGuard.create();
        guard.checkNotReleased();
        guard.setReleased(true);

        assertThrows(IllegalStateException.class, guard::checkNotReleased);
    }
}
