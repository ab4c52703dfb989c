/*
 * Two indexed int constants, copied as compile-time constants into wherever they are read.
 */
package app.facedetect;

public final class FaceStyleIds {
    public final static int faceStyle0 = 2131492943;
    public final static int faceStyle1 = 2131492944;
}
