/*
 * Removes the current layer from the view's live list and clears the current layer, which
 * setHandlingSticker keeps as the last one. It then reports the deletion to the listener, if one
 * is set.
 */
package com.pelvelin.uscc.Textutil;

import android.view.MotionEvent;

public class DeleteIconEventt implements StickerIconEvent {
    @Override
    public void onActionUp(StickerVieww stickerView, MotionEvent event) {
        Stickerr sticker = stickerView.getCurrentSticker();
        stickerView.getStickers().remove(sticker);
        stickerView.setHandlingSticker(null);
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerDeleted(sticker);
        }
    }
}
