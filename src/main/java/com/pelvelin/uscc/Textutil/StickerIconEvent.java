package com.pelvelin.uscc.Textutil;

import android.view.MotionEvent;

/** What an icon does with the touch that started on it; button-like icons act only on ACTION_UP. */
public interface StickerIconEvent {
    /**
     * Down and move do nothing unless an icon overrides them, as a zoom icon calling
     * zoomAndRotateCurrentSticker would.
     */
    default void onActionDown(StickerVieww stickerView, MotionEvent event) {
    }

    default void onActionMove(StickerVieww stickerView, MotionEvent event) {
    }

    void onActionUp(StickerVieww stickerView, MotionEvent event);
}
