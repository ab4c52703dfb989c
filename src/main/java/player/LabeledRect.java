/*
 * Pairs a rectangle with a text label; both are set only in the constructor.
 */
package player;

import android.graphics.Rect;

public final class LabeledRect {
    private Rect rect;
    private String text;

    public LabeledRect(Rect rect, String text) {
        this.rect = rect;
        this.text = text;
    }
}
