/*
 * Tracks a released flag. checkNotReleased throws IllegalStateException after setReleased(true)
 * until setReleased(false) is called. The private constructor leaves create as the only way to get
 * an instance, and the volatile field makes the flag visible across threads.
 */
package app.guard;

public abstract class ReleaseGuard {

    private ReleaseGuard() {
    }

    public static ReleaseGuard create() { return new GuardImpl(); }

    abstract void setReleased(final boolean released);

    public abstract void checkNotReleased();

    private static class GuardImpl extends ReleaseGuard {

        private volatile boolean released;

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }

}
