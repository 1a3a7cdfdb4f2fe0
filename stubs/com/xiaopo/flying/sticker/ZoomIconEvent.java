/* Stand-in for com.xiaopo.flying.sticker.ZoomIconEvent (sticker-view library). */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.listener != null) stickerView.listener.onStickerZoomFinished(stickerView.handling);
    }
}
