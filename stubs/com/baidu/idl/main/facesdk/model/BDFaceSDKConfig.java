// Stand-in for the face SDK's detector settings (the SDK itself can't be had here).
package com.baidu.idl.main.facesdk.model;

/**
 * Detector settings; the stand-in detector keeps them but finds at most one face whatever they say.
 */
public class BDFaceSDKConfig {
    public int minFaceSize;
    public float notRGBFaceThreshold;
    public boolean isMouthClose;
    public boolean isEyeClose;
    public boolean isCropFace;
    public boolean isCheckBlur;
    public boolean isIllumination;
    public boolean isOcclusion;
    public boolean isHeadPose;
    public int maxDetectNum;
}
