/*
 * Lays out the Text once, in the constructor: a 32dp paint, one line per newline-separated part,
 * half the text size as padding on each side, and a line height of at least the text size.
 * getWidth and getHeight return that padded box, which Stickerr uses for drawing, hit tests and
 * corners.
 */
package com.pelvelin.uscc.Textutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A text layer: the lines of its Text drawn in the Text's colour. */
public class PTextView extends Stickerr {
    private final Text text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] lines;
    private final float padding, lineHeight;
    private final int width, height;

    public PTextView(Context context, Text text) {
        this.text = text;
        float size = 32 * context.getResources().getDisplayMetrics().density;
        paint.setTextSize(size);
        paint.setColor(text.getTextColor());
        // split drops trailing empty parts, so trailing newlines add no height, while an empty
        // text still gives one empty line.
        lines = text.getText().split("\n");
        padding = size / 2;
        lineHeight = Math.max(paint.getFontSpacing(), size);
        float w = 0;
        for (String line : lines) w = Math.max(w, paint.measureText(line));
        // Example at density 2: size 64, padding 32, and a widest line of 300px gives width 364.
        width = (int) (w + 2 * padding);
        height = (int) (lines.length * lineHeight + 2 * padding);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < lines.length; i++) {
            // ascent is negative, so subtracting it moves the baseline down from the line's top by
            // the font's ascent.
            canvas.drawText(lines[i], padding, padding + i * lineHeight - paint.ascent(), paint);
        }
    }

    public Text getPolishText() {
        return text;
    }

    /**
     * Only the colour changes, so the measured size stays valid.
     */
    public void setTextColor(int color) {
        text.setTextColor(color);
        paint.setColor(color);
    }
}
