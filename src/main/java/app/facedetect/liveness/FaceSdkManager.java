/*
 * Holds the face SDK objects process-wide: license auth, detection, face cropping and eye/mouth
 * action liveness. initLicense must run first, and only a license callback code of 0 creates and
 * loads the models. The caller's InitCallback hears success from the action-live model step. After
 * loading, trackFaces, cropFace and actionLive use those models. createLiveDetector and
 * createLiveActionDetector build per-session detectors from the stored application context and the
 * current FaceConfig. release unloads the models and drops the singleton, so the next getInstance
 * starts with a fresh manager.
 */
package app.facedetect.liveness;

import model.DetectedFace;

import listener.InitCallback;

import utils.BitmapUtils;

import detect.quality.FaceDetectSession;
import detect.quality.LivenessDetector;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.baidu.idl.main.facesdk.FaceActionLive;
import com.baidu.idl.main.facesdk.FaceAuth;
import com.baidu.idl.main.facesdk.FaceCrop;
import com.baidu.idl.main.facesdk.FaceDetect;
import com.baidu.idl.main.facesdk.FaceInfo;
import com.baidu.idl.main.facesdk.FaceSec;
import com.baidu.idl.main.facesdk.callback.Callback;
import com.baidu.idl.main.facesdk.model.BDFaceCropParam;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;
import com.baidu.idl.main.facesdk.model.BDFaceSDKCommon;
import com.baidu.idl.main.facesdk.model.BDFaceSDKConfig;

import java.util.concurrent.atomic.AtomicInteger;

public class FaceSdkManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built manager.
     */
    private static volatile FaceSdkManager instance;
    private FaceConfig faceConfig = new FaceConfig();
    private FaceAuth faceAuth;
    private FaceDetect faceDetect;
    private FaceCrop faceCrop;
    private FaceActionLive faceActionLive;
    private FaceSec faceSec;
    /**
     * Becomes true only when the action-live model reports code 0; release sets it back to false.
     */
    private boolean actionLiveReady;
    /**
     * Set by initLicense. It is null before that call and after release, so detectors created then
     * receive a null context.
     */
    private Context appContext;

    /**
     * Only the auth object is configured here (debug logging and run mode); detection models wait
     * until the license succeeds.
     */
    private FaceSdkManager() {
        faceAuth = new FaceAuth();
        faceAuth.setActiveLog(BDFaceSDKCommon.BDFaceLogInfo.BDFACE_LOG_TYPE_DEBUG, 1);
        faceAuth.setCoreConfigure(BDFaceSDKCommon.BDFaceCoreRunMode.BDFACE_LITE_POWER_NO_BIND, 2);
        faceSec = new FaceSec();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a manager.
     */
    public static FaceSdkManager getInstance(){
        if (instance == null) {
            synchronized (FaceSdkManager.class) {
                if (instance == null) {
                    instance = new FaceSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs from the license callback. Four model groups load in sequence, and each step's callback
     * forwards a non-zero code to onError, so one run can report several errors.
     */
    private void initModels(final Context context,final InitCallback callback) {
        faceDetect = new FaceDetect();
        faceCrop = new FaceCrop();
        faceActionLive = new FaceActionLive();
        BDFaceSDKConfig config = new BDFaceSDKConfig();
        config.minFaceSize = this.faceConfig.getMinFaceSize();
        config.notRGBFaceThreshold = this.faceConfig.getNotRGBFaceThreshold();
        config.isMouthClose = true;
        config.isEyeClose = true;
        config.isCropFace = true;
        config.isCheckBlur = true;
        config.isIllumination = true;
        config.isOcclusion = true;
        config.isHeadPose = true;
        // Limits detection to a single face per image, which trackFaces returns.
        config.maxDetectNum = 1;
        faceDetect.loadConfig(config);
        faceDetect.initModel(context, "detect/detect_rgb-customized-pa-faceid4_0.model.int8.0.0.6.1",
                "align/align-customized-pa-offlineCapture_withScore_quant_20200909.model.int8.6.4.7.1",
                BDFaceSDKCommon.DetectType.DETECT_VIS, BDFaceSDKCommon.AlignType.BDFACE_ALIGN_TYPE_RGB_ACCURATE, new Callback() {
                    @Override
                    public void onResponse(int code, String message) {
                        if (code != 0) {
                            if (null != callback) callback.onError(code, message);
                        }
                    }
                });
        faceDetect.initQuality(context,
                "blur/blur-customized-pa-blurnet_9768.model.int8-3.0.9.1",
                "occlusion/occlusion-customized-pa-occ.model.float32.2.0.6.1",
                new Callback() {
                    @Override
                    public void onResponse(int code, String message) {
                        if (code != 0) {
                            if (null != callback) callback.onError(code, message);
                        }
                    }
                });
        faceCrop.initFaceCrop(new Callback() {
            @Override
            public void onResponse(int code, String message) {
                if (code != 0) {
                    if (null != callback) callback.onError(code, message);
                }
            }
        });
        faceActionLive.initActionLiveModel(context,
                "eyes_close/eyes-customized-pa-caiji.model.float32.1.0.3.1",
                "mouth_close/mouth-customized-pa-caiji.model.float32.1.0.3.1",
                new Callback() {
                    @Override
                    public void onResponse(int code, String message) {
                        if (code != 0) {
                            if (null != callback) callback.onError(code, message);
                        }
                        // Success is signalled only from this last step. The earlier steps only
                        // report failures, so onSuccess means action-live loading succeeded.
                        if (code == 0 && null != callback) {
                            actionLiveReady = true;
                            callback.onSuccess();
                        }
                    }
                });
    }

    /**
     * Only objects that were created are unloaded, so this is harmless when initModels never ran.
     * The config reference is dropped along with them.
     */
    private void releaseModels(){
        if (faceDetect != null) faceDetect.uninitModel();
        if (faceCrop != null) faceCrop.uninitFaceCrop();
        if (faceActionLive != null) faceActionLive.uninitActionLiveModel();
        if (faceConfig != null)
            faceConfig = null;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    /**
     * NO_WRAP yields a single Base64 line with no line breaks.
     */
    public String encodeBytes(byte[] datas){
        return Base64.encodeToString(datas, Base64.NO_WRAP);
    }

    public void clearActionHistory() {
        if (faceActionLive != null) {
            faceActionLive.clearHistory();
        }
    }

    /**
     * Crops the face region around the landmarks to the requested size, widening it by the
     * configured enlarge ratio and extending the crop above the forehead and below the chin.
     */
    public BDFaceImageInstance cropFace(BDFaceImageInstance instance, float[] keyPoints, int height, int width) {
        BDFaceCropParam cropParam = new BDFaceCropParam();
        cropParam.foreheadExtend = 0.22222222F;
        cropParam.chinExtend = 0.11111111F;
        cropParam.enlargeRatio = getFaceConfig().getEnlargeRatio();
        cropParam.height = height;
        cropParam.width = width;
        // A null result from the boundary check makes this return null without cropping.
        if (faceCrop.cropFaceByLandmarkIsOutofBoundary(instance, keyPoints, cropParam) == null) {
            return null;
        }
        return faceCrop.cropFaceByLandmarkParam(instance, keyPoints, cropParam);
    }

    public byte[] bitmapToBytes(Bitmap bitmap, int quality){
        return BitmapUtils.toBytes(bitmap, quality);
    }

    /**
     * Returns null until initModels has created the detector, for example before the license
     * succeeds.
     */
    public FaceInfo[] trackFaces(BDFaceImageInstance instance){
        if (faceDetect == null){
            return null;
        }
        return faceDetect.track(BDFaceSDKCommon.DetectType.DETECT_VIS, instance);
    }

    /**
     * The session receives the config object that is current now; a later setFaceConfig call
     * replaces the manager's field but not the object already handed over.
     */
    public LiveDetectListener createLiveDetector() {
        FaceDetectSession session = new FaceDetectSession(appContext);
        session.setFaceConfig(this.faceConfig);
        return session;
    }

    public LiveStreamListener createLiveActionDetector(LiveActionListener liveActionListener) {
        LivenessDetector livenessDetector = new LivenessDetector(appContext);
        livenessDetector.setLiveActionListener(liveActionListener);
        livenessDetector.setFaceConfig(faceConfig);
        return livenessDetector;
    }

    /**
     * Requires the action-live model to be loaded. The SDK writes its status into resultCode, and
     * the int return value comes straight from the SDK call.
     */
    public int actionLive(BDFaceSDKCommon.BDFaceActionLiveType type, final BDFaceImageInstance instance, DetectedFace detectedFace, AtomicInteger resultCode){
        float[] landmarks = detectedFace.getLandmarks();
        return faceActionLive.actionLive(type, instance, landmarks, resultCode);
    }

    /**
     * A null callback ends the call silently. Null arguments report error code -1 and start
     * nothing.
     */
    public void initLicense(final Context context, String licenseID, String licenseFileName, final InitCallback callback){
        if (callback == null) return;
        if (context == null || licenseID == null || licenseFileName == null){
            callback.onError(-1, "参数不能为空");
            return;
        }
        // The application context is kept instead of the caller's context, because it outlives any
        // single screen.
        appContext = context.getApplicationContext();
        faceAuth.initLicense(context, licenseID, licenseFileName, true, new Callback() {
            @Override
            public void onResponse(int i, String s) {
                if (i == 0) {
                    // Models load with the original context, only after the license check passes.
                    initModels(context, callback);
                } else {
                    if (null != callback) callback.onError(i, s);
                }
            }
        });
    }

    /**
     * Acts on the static singleton rather than on this object, under the same lock as getInstance.
     * Afterwards, getInstance builds a new manager with a new auth object and a default
     * FaceConfig.
     */
    public void release() {
        synchronized (FaceSdkManager.class) {
            if (instance != null) {
                instance.actionLiveReady = false;
                instance.appContext = null;
                instance.releaseModels();
                instance = null;
            }
        }
    }

    public void setFaceConfig(FaceConfig config){
        this.faceConfig = config;
    }

    public Bitmap scaleBitmap(Bitmap bitmap, float scale){
        return BitmapUtils.scale(bitmap, scale);
    }
}
