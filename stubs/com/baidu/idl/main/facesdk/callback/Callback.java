// Stand-in for the face SDK's result callback (the SDK itself can't be had here).
package com.baidu.idl.main.facesdk.callback;

/**
 * Answers a face SDK call: code 0 is success, anything else an error with its message.
 */
public interface Callback {
    void onResponse(int code, String message);
}
