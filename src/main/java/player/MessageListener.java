/*
 * Callback interface that delivers one string message per call.
 */
package player;

/**
 * 消息监听器
 */
public interface MessageListener {
    void onMessage(String message);
}
