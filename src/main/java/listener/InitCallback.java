/*
 * Reports how an initialisation ended: onSuccess, or onError with a numeric code and a message.
 */
package listener;

/**
 * 初始化结果回调
 */
public interface InitCallback {
    void onSuccess();

    void onError(int code, String message);
}
