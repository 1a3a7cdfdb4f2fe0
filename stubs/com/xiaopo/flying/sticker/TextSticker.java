/* Stand-in for com.xiaopo.flying.sticker.TextSticker (sticker-view library). */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends DrawableSticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private String text;
    private Layout.Alignment align;
    private StaticLayout layout;

    public TextSticker(Context context) {
        // The library falls back to a transparent background drawable; here the drawable stays
        // null until setDrawable.
        super(null);
        maxTextSize = 32 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment align) {
        this.align = align;
    }

    // Largest text size (down to 6 px) whose wrapped lines fit the drawable's height.
    public void resizeText() {
        float size = maxTextSize;
        do {
            paint.setTextSize(size);
            layout = new StaticLayout(text, paint, getWidth(), align, 1, 0, false);
            size -= 2;
        } while (layout.getHeight() > getHeight() && size >= 6);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        if (layout == null) return;
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }
}
