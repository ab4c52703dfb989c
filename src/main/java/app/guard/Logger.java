/*
 * Logging entry points whose bodies are empty, so every call does nothing and level returns -1 for
 * any message.
 */
package app.guard;

public final class Logger {

    public static void info(String msg) {
    }

    public static int level(String msg) {
        return -1;
    }

    public static void logPair(String key, Object value0, Object value1) {
    }

    public static void logTriple(String key, Object value0, Object value1, Object value2) {
    }

    public static void logCount(String key, int count) {
    }

    public static void flush() {
    }
}
