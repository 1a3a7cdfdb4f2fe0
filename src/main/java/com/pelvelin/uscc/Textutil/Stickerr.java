package com.pelvelin.uscc.Textutil;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** One layer of StickerVieww: content of getWidth() x getHeight() placed by its matrix. */
public abstract class Stickerr {
    /**
     * Maps layer coordinates to view coordinates, and the view edits it in place through
     * getMatrix().
     */
    private final Matrix matrix = new Matrix();
    private boolean flipped, show = true;

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in its own coordinates. */
    protected abstract void onDraw(Canvas canvas);

    public void draw(Canvas canvas) {
        if (!show) return;
        canvas.save();
        canvas.concat(matrix);
        // Mirrors about the content's centre, so the layer keeps its outline.
        if (flipped) canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        onDraw(canvas);
        canvas.restore();
    }

    /** Corners as x,y pairs in view coordinates, indexed by icon gravity (LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTOM). */
    public float[] getMappedPoints() {
        float w = getWidth(), h = getHeight();
        float[] p = {0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(p);
        return p;
    }

    public float[] getMappedCenter() {
        float[] p = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(p);
        return p;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] p = {x, y};
        // A matrix that cannot be inverted, such as one scaled to zero, hits nothing, and neither
        // does a hidden layer.
        if (!show || !matrix.invert(inverse)) return false;
        inverse.mapPoints(p);
        // Points on the edges count as inside.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }

    public void flip() {
        flipped = !flipped;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
