/* Stand-in for com.xiaopo.flying.sticker.BitmapStickerIcon (sticker-view library); gravity is the corner. */
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * Unlike the library's icon, this one is no sticker: it has no position, radius or drawing.
 */
public class BitmapStickerIcon {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTOM = 3;

    final Drawable drawable;
    final int gravity;
    StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }
}
