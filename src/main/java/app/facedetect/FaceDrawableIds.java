/*
 * Indexed int constants. As compile-time constants they are copied into any class that reads them.
 */
package app.facedetect;

public final class FaceDrawableIds {
    /**
     * Index order does not follow value order. faceDrawable0 is larger than faceDrawable1 through
     * 8, and the pairs 5/6, 12/13 and 16/17 are swapped, so never compute one constant from
     * another's index.
     */
    public final static int faceDrawable0 = 2131230838;
    public final static int faceDrawable1 = 2131230830;
    public final static int faceDrawable2 = 2131230831;
    public final static int faceDrawable3 = 2131230832;
    public final static int faceDrawable4 = 2131230833;
    public final static int faceDrawable5 = 2131230835;
    public final static int faceDrawable6 = 2131230834;
    public final static int faceDrawable7 = 2131230836;
    public final static int faceDrawable8 = 2131230837;
    public final static int faceDrawable9 = 2131230872;
    public final static int faceDrawable10 = 2131230873;
    public final static int faceDrawable11 = 2131230874;
    public final static int faceDrawable12 = 2131230876;
    public final static int faceDrawable13 = 2131230875;
    public final static int faceDrawable14 = 2131230877;
    public final static int faceDrawable15 = 2131230878;
    public final static int faceDrawable16 = 2131230880;
    public final static int faceDrawable17 = 2131230879;
    /**
     * From here on the values leave the earlier run: 18, 19 and 20 are not adjacent to 17 or to
     * each other, and 20 is lower than 19.
     */
    public final static int faceDrawable18 = 2131230905;
    public final static int faceDrawable19 = 2131231003;
    public final static int faceDrawable20 = 2131231000;
}
