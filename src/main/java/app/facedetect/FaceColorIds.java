/*
 * Int constants that FaceHintRegistrar passes to FaceHintDisplay.setColorRes. As compile-time
 * constants they are copied into the classes that read them, so those classes must be rebuilt
 * after a change.
 */
package app.facedetect;

public final class FaceColorIds {
    public final static int faceColor0 = 2131558400;
    public final static int faceColor1 = 2131558401;
    public final static int faceColor2 = 2131558402;
    public final static int faceColor3 = 2131558403;
    public final static int faceColor5 = 2131558405;
    public final static int faceColor4 = 2131558404;
    public final static int faceColor6 = 2131558406;
    public final static int faceColor7 = 2131558407;
}
