package app.facedetect.liveness;

/**
 * Actions a liveness check can request; Head values name directions.
 */
public enum LiveActionType {
    Eye,
    Mouth,
    HeadRight, // 右
    HeadLeft, // 左
    HeadUp, // 上
    HeadDown //下
}
