/* Stand-in for com.xiaopo.flying.sticker.StickerView (sticker-view library): draws stickers above the
 * children; a DOWN that misses every sticker and icon is left to the children. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private static final int ICON_RADIUS = 30;
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private BitmapStickerIcon currentIcon;
    private boolean locked, showBorder = true;
    private float downX, downY, midX, midY;
    private long lastClickTime;
    Sticker handling;
    OnStickerOperationListener listener;

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);
        void onStickerClicked(Sticker sticker);
        void onStickerDeleted(Sticker sticker);
        void onStickerDragFinished(Sticker sticker);
        void onStickerTouchedDown(Sticker sticker);
        void onStickerZoomFinished(Sticker sticker);
        void onStickerFlipped(Sticker sticker);
        void onStickerDoubleTapped(Sticker sticker);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    // Stickers are not kept inside the view by this stand-in.
    public void setConstrained(boolean constrained) {
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    // Centred, shrunk to fit if larger.
    public void addSticker(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        float scale = Math.min(1f, Math.min(getWidth() / w, getHeight() / h));
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        stickers.add(sticker);
        handling = sticker;
        invalidate();
        if (listener != null) listener.onStickerAdded(sticker);
    }

    // Takes the selected sticker's place.
    public void replace(Sticker sticker) {
        // Only the matrix carries over, and a null selection throws here; the library's replace
        // also copies the flip state and returns false, doing nothing, when either sticker is
        // null.
        sticker.matrix.set(handling.matrix);
        stickers.set(stickers.indexOf(handling), sticker);
        handling = sticker;
        invalidate();
    }

    // Shows/hides the border and icons.
    public void Toggle() {
        showBorder = !showBorder;
        invalidate();
    }

    // Children and stickers, without border or icons.
    public void save(File file) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Sticker selected = handling;
        handling = null;
        draw(new Canvas(bitmap));
        handling = selected;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The library removes only a sticker it holds, redraws and returns whether it did; here the
     * listener is told even when no sticker is selected.
     */
    void removeCurrentSticker() {
        stickers.remove(handling);
        if (listener != null) listener.onStickerDeleted(handling);
        handling = null;
    }

    void flipCurrentSticker() {
        handling.flipped = !handling.flipped;
        if (listener != null) listener.onStickerFlipped(handling);
    }

    // Scales and rotates about the sticker centre.
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        float dx = event.getX() - midX, dy = event.getY() - midY;
        float scale = (float) (Math.hypot(dx, dy) / Math.hypot(downX - midX, downY - midY));
        double angle = Math.atan2(dy, dx) - Math.atan2(downY - midY, downX - midX);
        handling.matrix.set(downMatrix);
        handling.matrix.postScale(scale, scale, midX, midY);
        handling.matrix.postRotate((float) Math.toDegrees(angle), midX, midY);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        if (handling == null || !showBorder) return;
        float[] p = handling.getCorners();
        canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, paint);
        for (BitmapStickerIcon icon : icons) {
            int x = (int) p[icon.gravity * 2], y = (int) p[icon.gravity * 2 + 1];
            canvas.drawCircle(x, y, ICON_RADIUS, paint);
            icon.drawable.setBounds(x - ICON_RADIUS, y - ICON_RADIUS, x + ICON_RADIUS, y + ICON_RADIUS);
            icon.drawable.draw(canvas);
        }
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        if (handling == null || !showBorder) return null;
        float[] p = handling.getCorners();
        for (BitmapStickerIcon icon : icons) {
            if (Math.hypot(p[icon.gravity * 2] - x, p[icon.gravity * 2 + 1] - y) <= ICON_RADIUS) return icon;
        }
        return null;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (iconAt(ev.getX(), ev.getY()) != null || stickerAt(ev.getX(), ev.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) return false;
        float x = ev.getX(), y = ev.getY();
        // Only single-pointer down, move and up are handled; the library also zooms and rotates
        // with a two-finger pinch, which this stub ignores.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentIcon = iconAt(x, y);
                if (currentIcon == null) {
                    Sticker sticker = stickerAt(x, y);
                    if (sticker == null) return false;
                    handling = sticker;
                    if (listener != null) listener.onStickerTouchedDown(sticker);
                }
                downX = x;
                downY = y;
                downMatrix.set(handling.matrix);
                float[] p = handling.getCorners();
                midX = (p[0] + p[6]) / 2;
                midY = (p[1] + p[7]) / 2;
                if (currentIcon != null) currentIcon.iconEvent.onActionDown(this, ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionMove(this, ev);
                } else {
                    handling.matrix.set(downMatrix);
                    handling.matrix.postTranslate(x - downX, y - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionUp(this, ev);
                } else if (listener != null) {
                    if (Math.hypot(x - downX, y - downY) < touchSlop) {
                        listener.onStickerClicked(handling);
                        if (ev.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                            listener.onStickerDoubleTapped(handling);
                        }
                        lastClickTime = ev.getEventTime();
                    } else {
                        listener.onStickerDragFinished(handling);
                    }
                }
                currentIcon = null;
                break;
        }
        invalidate();
        return true;
    }
}
