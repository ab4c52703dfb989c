// Stand-in for the face SDK's constants (the SDK itself can't be had here).
package com.baidu.idl.main.facesdk.model;

/**
 * The SDK's enums, with the constants this project names.
 */
public class BDFaceSDKCommon {
    public enum BDFaceLogInfo { BDFACE_LOG_TYPE_DEBUG }

    public enum BDFaceCoreRunMode { BDFACE_LITE_POWER_NO_BIND }

    public enum DetectType { DETECT_VIS }

    public enum AlignType { BDFACE_ALIGN_TYPE_RGB_ACCURATE }

    public enum BDFaceImageType { BDFACE_IMAGE_TYPE_YUV_NV21, BDFACE_IMAGE_TYPE_RGBA }

    public enum BDFaceActionLiveType {
        BDFace_ACTION_LIVE_BLINK,
        BDFACE_ACTION_LIVE_OPEN_MOUTH,
        BDFACE_ACTION_LIVE_LOOK_UP,
        BDFACE_ACTION_LIVE_NOD,
        BDFACE_ACTION_LIVE_TURN_LEFT,
        BDFACE_ACTION_LIVE_TURN_RIGHT
    }
}
