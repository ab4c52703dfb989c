// Stand-in for the Flutter engine's method call (the engine can't be had here).
package channel;

/**
 * One call from the Dart side, by method name.
 */
public class MethodInvocation {
    public final String method;

    public MethodInvocation(String method) {
        this.method = method;
    }
}
