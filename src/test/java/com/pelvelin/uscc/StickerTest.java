/*
 * Walks one sticker through the editor with real touch events: the sticker strip, the birthday
 * grid, dragging, toggling the icons, corner zoom and delete. At the end, touches reach the photo.
 * Results are read from the picture StickerView.save writes and from the view drawn straight to a
 * bitmap. The photo is 320x240, white on the left and black on the right.
 */
package com.pelvelin.uscc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelin.uscc.activitys.ImageEditorActivitys;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    /**
     * Event clock. Each event uses the current value as both down and event time, then moves it on
     * 50 ms.
     */
    private long t = 10_000;
    private File file;

    private void touch(int action, float x, float y) {
        ImageEditorActivitys.stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        t += 50;
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    private int saved(int x, int y) {
        ImageEditorActivitys.stickerView.save(file);
        return BitmapFactory.decodeFile(file.getPath()).getPixel(x, y);
    }

    private int drawn(int x, int y) {
        StickerView v = ImageEditorActivitys.stickerView;
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    /**
     * Loose bounds, since saved pixels come back from a .jpg.
     */
    private static boolean red(int c) {
        return Color.red(c) > 200 && Color.green(c) < 100;
    }

    @Test
    public void pickDragToggleZoomDeleteThenTouchesReachThePhoto() throws Exception {
        ImageEditorActivitys a = Fixtures.openEditor(false, Fixtures.photo("wk", 320, 240, Color.WHITE, Color.BLACK));
        file = new File(a.getCacheDir(), "s.jpg");
        a.findViewById(R.id.rl_sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = a.findViewById(R.id.recyclerview_sticker);
        assertTrue(strip.isShown());
        assertEquals(13, strip.getAdapter().getItemCount());
        // Position 1 opens a grid whose count must match the assets' birthday folder.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) ImageEditorActivitys.dialog.getHolderView();
        assertTrue(grid.isShown());
        assertEquals(a.getAssets().list("birthday").length, grid.getCount());
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ImageEditorActivitys.dialog.isShowing());
        int black = saved(240, 120);
        assertTrue(red(saved(160, 120)));

        // The sticker starts centred at (160,120). Dragging it 70 px right puts it at 230, so x
        // 240 turns red and x 150 shows the white photo again.
        drag(160, 120, 230, 120);
        assertTrue(red(saved(240, 120)));
        assertEquals(Color.WHITE, saved(150, 120));

        int icon = drawn(182, 50);
        assertNotEquals(black, icon);
        tap(230, 120);
        tap(230, 120);
        assertEquals(black, drawn(182, 50));
        // Keeps the next two taps from pairing with the last ones. The first pair, 50 ms apart,
        // hid the icon at (182,50), and this pair shows it again.
        t += 1000;
        tap(230, 120);
        tap(230, 120);
        assertEquals(icon, drawn(182, 50));

        // With the sticker 48 px each way around (230,120), dragging its bottom-right corner from
        // 48 to 72 px off the centre scales it by 1.5. Its left edge then moves to 158 and covers
        // x 170.
        drag(278, 168, 302, 192);
        assertTrue(red(saved(170, 120)));

        // (158,48) is the zoomed top-left corner, 72 px from the centre each way; a tap there
        // deletes the sticker.
        tap(158, 48);
        assertEquals(black, saved(240, 120));

        // With no sticker left, the drag moves the photo left, so its black half reaches x 150.
        drag(240, 120, 160, 120);
        assertEquals(black, drawn(150, 120));
    }
}
