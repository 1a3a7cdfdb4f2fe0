/*
 * Adds nothing to StickerVieww; its three constructors pass straight through, so the view can be
 * built in code or inflated from a layout, with or without a style attribute.
 */
package com.pelvelin.uscc.Textutil;

import android.content.Context;
import android.util.AttributeSet;

/** The editor's text layer view (photo_editor_view). */
public class PhotoEditorVieww extends StickerVieww {
    public PhotoEditorVieww(Context context) {
        super(context);
    }

    public PhotoEditorVieww(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoEditorVieww(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
