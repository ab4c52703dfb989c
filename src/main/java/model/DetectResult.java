/*
 * Mutable record of one analysed frame: its faces, the remind code chosen for it and a timestamp,
 * each set separately. Until set, faces and remindCode are null and the timestamp is 0.
 */
package model;

import app.facedetect.liveness.FaceRemindCode;

/**
 * 单帧检测结果：人脸、提醒代码与时间戳
 */
public class DetectResult {
    private DetectedFace[] faces;
    private FaceRemindCode remindCode;
    private long timestamp;

    public DetectedFace[] getFaces() {
        return faces;
    }

    public void setFaces(DetectedFace[] faces) {
        this.faces = faces;
    }

    public FaceRemindCode getRemindCode() {
        return remindCode;
    }

    public void setRemindCode(FaceRemindCode remindCode) {
        this.remindCode = remindCode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
