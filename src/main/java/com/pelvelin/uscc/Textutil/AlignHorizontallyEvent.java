/*
 * Moves the current layer sideways only, so its mapped centre lands on the view's horizontal
 * middle while its scale and rotation stay as they were.
 */
package com.pelvelin.uscc.Textutil;

import android.view.MotionEvent;

/** Centres the current layer across the view. */
public class AlignHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerVieww stickerView, MotionEvent event) {
        Stickerr sticker = stickerView.getCurrentSticker();
        sticker.getMatrix().postTranslate(stickerView.getWidth() / 2f - sticker.getMappedCenter()[0], 0);
    }
}
