// Stand-in for the face SDK's occlusion scores (the SDK itself can't be had here).
package com.baidu.idl.main.facesdk.model;

/**
 * How covered each part of a face is, 0 (clear) to 1 (covered).
 */
public class BDFaceOcclusion {
    public float leftEye;
    public float rightEye;
    public float nose;
    public float mouth;
    public float leftCheek;
    public float rightCheek;
    public float chin;
}
