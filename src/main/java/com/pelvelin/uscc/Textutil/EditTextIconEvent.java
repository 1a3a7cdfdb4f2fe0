/*
 * Hands the current layer to the listener's onStickerDoubleTapped, the same call a quick second
 * tap makes; without a listener nothing happens.
 */
package com.pelvelin.uscc.Textutil;

import android.view.MotionEvent;

/** Opens the same edit as a double tap. */
public class EditTextIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerVieww stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerDoubleTapped(stickerView.getCurrentSticker());
        }
    }
}
