/*
 * Int constants that FaceHintRegistrar passes to FaceHintDisplay.setStringRes. As compile-time
 * constants they are copied into that class, so it must be rebuilt after a change.
 */
package app.facedetect;

public final class FaceStringIds {
    /**
     * faceString0's value is above those of faceString1 through 8, so index order and value order
     * differ. Never derive one name's value from another's.
     */
    public final static int faceString0 = 2131623986;
    public final static int faceString1 = 2131623977;
    public final static int faceString2 = 2131623978;
    public final static int faceString3 = 2131623979;
    public final static int faceString4 = 2131623980;
    public final static int faceString6 = 2131623982;
    public final static int faceString5 = 2131623981;
    public final static int faceString7 = 2131623983;
    public final static int faceString8 = 2131623984;
    public final static int faceString9 = 2131623988;
    public final static int faceString10 = 2131623989;
    public final static int faceString11 = 2131623990;
    public final static int faceString12 = 2131623992;
    public final static int faceString13 = 2131623991;
    public final static int faceString14 = 2131623993;
    public final static int faceString15 = 2131623994;
    public final static int faceString16 = 2131623997;
    public final static int faceString17 = 2131623996;
    public final static int faceString18 = 2131623998;
    /**
     * From faceString19 on, the values form a separate run in shuffled order. Sorted ascending
     * they are 21, 20, 22, 23, 19, 25, 24.
     */
    public final static int faceString19 = 2131624032;
    public final static int faceString20 = 2131624029;
    public final static int faceString21 = 2131624028;
    public final static int faceString22 = 2131624030;
    public final static int faceString23 = 2131624031;
    public final static int faceString24 = 2131624034;
    public final static int faceString25 = 2131624033;
}
