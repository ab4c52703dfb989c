/*
 * Outcome of a detection that no method changes after construction. toMap flattens it into a new
 * HashMap with the keys isSuccess, filePath and errorMessage.
 */
package app.result;

import java.util.HashMap;

public final class DetectResult {
    private boolean isSuccess;
    private String filePath;
    private String errorMessage;

    public DetectResult(boolean isSuccess, String filePath, String errorMessage) {
        this.isSuccess = isSuccess;
        this.filePath = filePath;
        this.errorMessage = errorMessage;
    }

    /**
     * isSuccess is stored boxed as a Boolean. A null path or message is stored as a null value
     * under its key, not as a missing key.
     */
    public final HashMap<String, Object> toMap() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("isSuccess", this.isSuccess);
        paramsMap.put("filePath", this.filePath);
        paramsMap.put("errorMessage", this.errorMessage);
        return paramsMap;
    }
}
