/*
 * Forwards sticker-icon gestures: a move zooms and rotates the current sticker, a release tells
 * the view's operation listener (if any) that zooming finished, and a press does nothing.
 */
package com.pelvelin.uscc.Textutil;

import android.view.MotionEvent;

public class ZoomIconEventt implements StickerIconEvent {
    @Override
    public void onActionDown(StickerVieww stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerVieww stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerVieww stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
