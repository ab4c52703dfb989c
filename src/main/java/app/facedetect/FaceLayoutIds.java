/*
 * Two indexed int constants, copied as compile-time constants into wherever they are read.
 */
package app.facedetect;

public final class FaceLayoutIds {
    public final static int faceLayout0 = 2131427356;
    public final static int faceLayout1 = 2131427357;
}
