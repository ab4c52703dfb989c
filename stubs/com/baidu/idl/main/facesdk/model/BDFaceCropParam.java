// Stand-in for the face SDK's crop settings (the SDK itself can't be had here).
package com.baidu.idl.main.facesdk.model;

/**
 * Crop settings: the landmarks' box is enlarged by enlargeRatio around its centre.
 */
public class BDFaceCropParam {
    public float foreheadExtend;
    public float chinExtend;
    public float enlargeRatio;
    public int height;
    public int width;
}
