/*
 * Keeps an ordered list of layers, where later ones are drawn on top and hit first, and one
 * current layer that touch drags and whose corner icons are live. On touch-down an icon of the
 * current layer is tried first, then the topmost layer under the finger. Moves translate from the
 * matrix saved at touch-down. The release becomes an icon action, a drag end, a click or a double
 * tap. Icon events act through public methods such as getCurrentSticker, getStickers and
 * setHandlingSticker, and every listener call here is null-checked.
 */
package com.pelvelin.uscc.Textutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its layers over its children and, unless locked, the current layer's border and icons.
 * A touch that hits no layer nor icon returns false, so it goes on to the views underneath.
 */
public class StickerVieww extends FrameLayout {
    private final List<Stickerr> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The current layer's matrix at ACTION_DOWN; drags and zoomAndRotateCurrentSticker rebuild
     * from it on each move, so their steps do not pile up.
     */
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private List<BitmapStickerrIconn> icons = new ArrayList<>();
    /**
     * current gets the border and icons; last is the previous non-null current replaced through
     * setHandlingSticker; lastTapped with lastTapTime detects a double tap.
     */
    private Stickerr current, last, lastTapped;
    private BitmapStickerrIconn touchedIcon;
    /**
     * moved turns true once the finger passes the touch slop and stays true for the rest of the
     * gesture.
     */
    private boolean locked, constrained, moved;
    private float downX, downY;
    private long lastTapTime;
    private OnStickerOperationListener listener;

    public StickerVieww(Context context) {
        this(context, null);
    }

    public StickerVieww(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerVieww(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Stickerr sticker : stickers) sticker.draw(canvas);
        if (current == null || locked) return;
        float[] p = placeIcons();
        // Corners come as LT, RT, LB, RB, so the pairs LT-RT, RT-RB, RB-LB and LB-LT outline the
        // rotated box.
        canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, borderPaint);
        // drawn last-first, so the icon that wins a shared corner is on top
        for (int i = icons.size() - 1; i >= 0; i--) icons.get(i).draw(canvas);
    }

    private float[] placeIcons() {
        float[] p = current.getMappedPoints();
        // gravity picks a corner pair from getMappedPoints; for example, gravity 3 takes p[6],
        // p[7], the right-bottom corner.
        for (BitmapStickerrIconn icon : icons) icon.place(p[icon.gravity * 2], p[icon.gravity * 2 + 1]);
        return p;
    }

    private BitmapStickerrIconn findIcon(float x, float y) {
        if (current == null) return null;
        // Icons are placed again because the layer may have moved since the last draw; the first
        // icon in list order wins a shared corner.
        placeIcons();
        for (BitmapStickerrIconn icon : icons) {
            if (icon.contains(x, y)) return icon;
        }
        return null;
    }

    private Stickerr findSticker(float x, float y) {
        // Searched from the end, so the last drawn, topmost layer wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A locked view takes no touches, and they pass to the views underneath.
        if (locked) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                touchedIcon = findIcon(x, y);
                // An icon hit keeps the current layer; otherwise the topmost layer under the
                // finger is used.
                Stickerr touched = touchedIcon != null ? current : findSticker(x, y);
                if (touched == null) {
                    if (listener != null) listener.onStickerTouchOutside();
                    // Clears the border and icons and keeps the old current layer as last.
                    setHandlingSticker(null);
                    // Returning false on ACTION_DOWN means the rest of this gesture is not sent to
                    // this view.
                    return false;
                }
                current = touched;
                downMatrix.set(touched.getMatrix());
                if (touchedIcon != null) touchedIcon.iconEvent.onActionDown(this, event);
                else if (listener != null) listener.onStickerTouchedDown(touched);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionMove(this, event);
                } else if (current != null && (moved || Math.hypot(x - downX, y - downY) > touchSlop)) {
                    moved = true;
                    Matrix m = current.getMatrix();
                    // Rebuilt from the down-state matrix plus the total offset, not stepped from
                    // the last move.
                    m.set(downMatrix);
                    m.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        // keeps the layer's centre inside the view
                        float[] c = current.getMappedCenter();
                        // Example: width 1000 and centre x at 1050 adds a shift of 1000 - 1050 =
                        // -50, putting the centre on the edge.
                        m.postTranslate(Math.max(0, Math.min(getWidth(), c[0])) - c[0],
                                Math.max(0, Math.min(getHeight(), c[1])) - c[1]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionUp(this, event);
                    touchedIcon = null;
                } else if (current != null && listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(current);
                    } else if (current == lastTapped
                            && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        // Reset so that a third tap counts as a click again.
                        lastTapped = null;
                        listener.onStickerDoubleTapped(current);
                    } else {
                        lastTapped = current;
                        lastTapTime = event.getEventTime();
                        listener.onStickerClicked(current);
                    }
                }
                break;
        }
        // Redraws after every handled event, which also shows matrix changes made by icon events.
        invalidate();
        // Returning true keeps MOVE and UP coming to this view.
        return true;
    }

    /** Scales and rotates the current layer about its centre, relative to its state at the icon's ACTION_DOWN. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (current == null) return;
        Matrix m = current.getMatrix();
        m.set(downMatrix);
        float[] c = current.getMappedCenter();
        // The old vector runs from the centre to the down point and the new one to the finger now.
        // Scale is their length ratio, and rotation is the angle between them. Example: down 100px
        // right of centre and finger 200px below it gives scale 2 and a 90° turn.
        float ox = downX - c[0], oy = downY - c[1], nx = event.getX() - c[0], ny = event.getY() - c[1];
        float old = (float) Math.hypot(ox, oy);
        // A down point exactly on the centre gives no reference length, so the matrix stays at its
        // ACTION_DOWN state.
        if (old == 0) return;
        float scale = (float) Math.hypot(nx, ny) / old;
        m.postScale(scale, scale, c[0], c[1]);
        m.postRotate((float) Math.toDegrees(Math.atan2(ny, nx) - Math.atan2(oy, ox)), c[0], c[1]);
        invalidate();
    }

    public List<Stickerr> getStickers() {
        // The live list itself, which DeleteIconEventt removes from.
        return stickers;
    }

    /** Adds the layer centred (scaled down to fit once the view has a size) and makes it current. */
    public void addSticker(Stickerr sticker) {
        float w = getWidth(), h = getHeight(), sw = sticker.getWidth(), sh = sticker.getHeight();
        if (w > 0 && h > 0) {
            // Example: a 1000x800 view and a 2000x500 layer give 0.8 * min(0.5, 1.6) = 0.4, so the
            // layer is 800x200 at offset (100, 300). The min with 1 means a layer is never
            // enlarged. Before layout, w and h are 0, and the matrix is left as it was.
            float scale = Math.min(1f, 0.8f * Math.min(w / sw, h / sh));
            sticker.getMatrix().postScale(scale, scale);
            sticker.getMatrix().postTranslate((w - sw * scale) / 2, (h - sh * scale) / 2);
        }
        stickers.add(sticker);
        // Set directly, not through setHandlingSticker, so last is not updated.
        current = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    /** Puts the layer in place of the current one, with the current one's matrix. */
    public void replace(Stickerr sticker) {
        if (current == null) return;
        // The new layer takes the old one's matrix and list slot, so it keeps the same place and
        // drawing order.
        sticker.getMatrix().set(current.getMatrix());
        stickers.set(stickers.indexOf(current), sticker);
        current = sticker;
        invalidate();
    }

    public void setIcons(List<BitmapStickerrIconn> icons) {
        // The given list is kept and used as is.
        this.icons = icons;
        invalidate();
    }

    public void setLocked(boolean locked) {
        // While locked, the border and icons are hidden and touches pass through.
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        // Applies from the next drag move on, so no redraw is needed.
        this.constrained = constrained;
    }

    public Stickerr getCurrentSticker() {
        return current;
    }

    public void setHandlingSticker(Stickerr sticker) {
        // Keeps the previous non-null layer as last, so clearing with null still lets
        // showLastHandlingSticker bring it back.
        if (current != null) last = current;
        current = sticker;
        invalidate();
    }

    public Stickerr getLastHandlingSticker() {
        return last;
    }

    public void showLastHandlingSticker() {
        if (last == null) return;
        // Makes last visible and current again; last itself stays set.
        last.setShow(true);
        current = last;
        invalidate();
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return listener;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * This view calls onStickerAdded, Clicked, TouchedDown, DragFinished, DoubleTapped and
     * TouchOutside, while the icon events in this package call Deleted, Flipped and DoubleTapped.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(Stickerr sticker);

        void onStickerClicked(Stickerr sticker);

        void onStickerDeleted(Stickerr sticker);

        void onStickerDragFinished(Stickerr sticker);

        void onStickerTouchedDown(Stickerr sticker);

        void onStickerZoomFinished(Stickerr sticker);

        void onStickerFlipped(Stickerr sticker);

        void onStickerDoubleTapped(Stickerr sticker);

        void onStickerTouchOutside();

        void onTouchDownForBeauty(float x, float y);

        void onTouchDragForBeauty(float x, float y);

        void onTouchUpForBeauty(float x, float y);
    }
}
