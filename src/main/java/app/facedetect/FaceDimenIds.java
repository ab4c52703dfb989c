/*
 * Indexed int constants. As compile-time constants they are copied into the classes that read
 * them, so those classes must be rebuilt when a value changes.
 */
package app.facedetect;

public final class FaceDimenIds {
    public final static int faceDimen0 = 2131165270;
    public final static int faceDimen1 = 2131165271;
    public final static int faceDimen2 = 2131165272;
    public final static int faceDimen3 = 2131165273;
    public final static int faceDimen5 = 2131165275;
    public final static int faceDimen4 = 2131165274;
    public final static int faceDimen6 = 2131165289;
}
