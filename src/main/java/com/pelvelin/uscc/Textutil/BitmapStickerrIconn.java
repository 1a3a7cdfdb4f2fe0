package com.pelvelin.uscc.Textutil;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** An icon at one corner (gravity) of the current layer; a touch on it runs its event. */
public class BitmapStickerrIconn {
    private final Drawable drawable;
    /**
     * Index of the corner it sits on, in the order of Stickerr.getMappedPoints().
     */
    final int gravity;
    StickerIconEvent iconEvent;

    // The tag only names the icon at the caller.
    public BitmapStickerrIconn(Drawable drawable, int gravity, String tag) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    /** Centres the icon on (x, y). */
    void place(float x, float y) {
        // The bounds are square and come from the intrinsic width; the height is not used.
        int r = drawable.getIntrinsicWidth() / 2;
        drawable.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
    }

    void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    /**
     * Tests the bounds from the last place() call, so the icon must be placed first.
     */
    boolean contains(float x, float y) {
        return drawable.getBounds().contains((int) x, (int) y);
    }
}
