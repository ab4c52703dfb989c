/*
 * Carries the face detection and liveness thresholds at fixed defaults: there is no setter and no
 * constructor argument, so every instance holds the values below and the getters only read them.
 * An instance is handed along per session, as in BestImageCollector.prepare. Nothing here checks
 * that paired limits stay ordered, such as the face ratios or the illumination bounds.
 */
package app.facedetect.liveness;

/**
 * 人脸检测与活体动作的参数，各项均有默认值
 */
public class FaceConfig {
    private int minFaceSize = 60;                   // 最小人脸尺寸（像素）
    private float notRGBFaceThreshold = 0.5f;       // 非RGB人脸阈值
    private float enlargeRatio = 1.5f;              // 抠图放大倍数
    /**
     * Width and height give a 3:4 portrait crop, 480 by 640 pixels; changing one alone changes
     * that shape.
     */
    private int cropWidth = 480;                    // 抠图宽度
    private int cropHeight = 640;                   // 抠图高度
    private int bestImageCount = 3;                 // 最优图片数量
    private int maxCropCount = 3;                   // 活体前采集的抠图数量
    /**
     * detectTimeout, noFaceTimeoutMs and remindHoldTime all default to 10 s, twice actionTimeout,
     * so by default one detection window spans two action windows.
     */
    private long detectTimeout = 10000L;            // 检测超时（毫秒）
    private long actionTimeout = 5000L;             // 单个动作超时（毫秒）
    private long noFaceTimeoutMs = 10000L;          // 无人脸超时（毫秒）
    private long remindHoldTime = 10000L;           // 同一提醒保持超时（毫秒）
    /**
     * Occlusion limits run from 0.6 for the eyes and chin, through 0.7 for nose and mouth, to 0.8
     * for the cheeks; each face part has its own field and getter.
     */
    private float leftEyeOcclusion = 0.6f;          // 左眼遮挡阈值
    private float rightEyeOcclusion = 0.6f;         // 右眼遮挡阈值
    private float noseOcclusion = 0.7f;             // 鼻子遮挡阈值
    private float mouthOcclusion = 0.7f;            // 嘴巴遮挡阈值
    private float leftContourOcclusion = 0.8f;      // 左脸颊遮挡阈值
    private float rightContourOcclusion = 0.8f;     // 右脸颊遮挡阈值
    private float chinContourOcclusion = 0.6f;      // 下巴遮挡阈值
    /**
     * The pair is a range: for a detection area 600 px wide, a face from 0.3 × 600 = 180 px to 0.8
     * × 600 = 480 px wide lies inside it.
     */
    private float minFaceRatio = 0.3f;              // 人脸宽度占检测区域的最小比例
    private float maxFaceRatio = 0.8f;              // 人脸宽度占检测区域的最大比例
    /**
     * Pitch, yaw and roll share the limit 20 by default, and with no setters they can differ only
     * by editing these fields.
     */
    private int pitchLimit = 20;                    // 俯仰角限制
    private int yawLimit = 20;                      // 左右角限制
    private int rollLimit = 20;                     // 旋转角限制
    private float blurLimit = 0.5f;                 // 模糊度阈值
    /**
     * Illumination is a range too, 40 to 220 by default.
     */
    private float minIllumination = 40f;            // 最小光照
    private float maxIllumination = 220f;           // 最大光照
    private float eyeClosedLimit = 0.7f;            // 闭眼阈值

    public int getMinFaceSize() {
        return minFaceSize;
    }

    public float getNotRGBFaceThreshold() {
        return notRGBFaceThreshold;
    }

    public float getEnlargeRatio() {
        return enlargeRatio;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public int getBestImageCount() {
        return bestImageCount;
    }

    public int getMaxCropCount() {
        return maxCropCount;
    }

    public long getDetectTimeout() {
        return detectTimeout;
    }

    public long getActionTimeout() {
        return actionTimeout;
    }

    public long getNoFaceTimeoutMs() {
        return noFaceTimeoutMs;
    }

    public long getRemindHoldTime() {
        return remindHoldTime;
    }

    public float getLeftEyeOcclusion() {
        return leftEyeOcclusion;
    }

    public float getRightEyeOcclusion() {
        return rightEyeOcclusion;
    }

    public float getNoseOcclusion() {
        return noseOcclusion;
    }

    public float getMouthOcclusion() {
        return mouthOcclusion;
    }

    public float getLeftContourOcclusion() {
        return leftContourOcclusion;
    }

    public float getRightContourOcclusion() {
        return rightContourOcclusion;
    }

    public float getChinContourOcclusion() {
        return chinContourOcclusion;
    }

    public float getMinFaceRatio() {
        return minFaceRatio;
    }

    public float getMaxFaceRatio() {
        return maxFaceRatio;
    }

    public int getPitchLimit() {
        return pitchLimit;
    }

    public int getYawLimit() {
        return yawLimit;
    }

    public int getRollLimit() {
        return rollLimit;
    }

    public float getBlurLimit() {
        return blurLimit;
    }

    public float getMinIllumination() {
        return minIllumination;
    }

    public float getMaxIllumination() {
        return maxIllumination;
    }

    public float getEyeClosedLimit() {
        return eyeClosedLimit;
    }
}
