/*
 * Toggles the current layer's mirror flag, so a second press undoes the first, and reports the
 * flip to the listener when one is set.
 */
package com.pelvelin.uscc.Textutil;

import android.view.MotionEvent;

public class FlipHorizontallyEventt implements StickerIconEvent {
    @Override
    public void onActionUp(StickerVieww stickerView, MotionEvent event) {
        Stickerr sticker = stickerView.getCurrentSticker();
        sticker.flip();
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerFlipped(sticker);
        }
    }
}
