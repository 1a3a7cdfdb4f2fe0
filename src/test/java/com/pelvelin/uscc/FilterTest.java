/*
 * Tests PhotoFilters and the editor's filter strip. Tapping strip items changes the shown photo,
 * and item 0 restores it. The named filters and blur are called by reflection on a small mutable
 * bitmap. They must leave it unchanged, the zero filter must equal it, and filters one to sixteen
 * must all differ from each other.
 */
package com.pelvelin.uscc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelin.uscc.activitys.ImageEditorActivitys;
import com.pelvelin.uscc.util.PhotoFilters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {
    /**
     * Reads all pixels row by row into one array.
     */
    private static int[] px(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    private static int shownAfterTap(RecyclerView strip, int item, int x) {
        // findViewHolderForAdapterPosition returns null for items not laid out, so the strip
        // scrolls first and idles to let layout run.
        strip.scrollToPosition(item);
        shadowOf(Looper.getMainLooper()).idle();
        strip.findViewHolderForAdapterPosition(item).itemView.performClick();
        // Samples row 30 at the given x of the photo now shown.
        return ((BitmapDrawable) ImageEditorActivitys.imageView.getDrawable()).getBitmap().getPixel(x, 30);
    }

    @Test
    public void filterStripFiltersTheShownPhotoAndItemZeroRestoresIt() throws Exception {
        ImageEditorActivitys a = Fixtures.openEditor(false, Fixtures.photo());
        a.findViewById(R.id.rl_filter).performClick();
        RecyclerView strip = a.findViewById(R.id.recyclerview_frame);
        // The strip must list eighteen items.
        assertEquals(18, strip.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(strip.isShown() && strip.getChildCount() > 1);
        // 54 is what ColorMatrix.setSaturation(0) gives for pure red: 0.213 × 255 ≈ 54.
        assertEquals(Color.rgb(54, 54, 54), shownAfterTap(strip, 1, 10));
        int edge = shownAfterTap(strip, 17, 39);
        // x=39 is the last red column, so both channels must be present. PhotoFilters.blur gives
        // this: its 17-pixel window there spans 9 red and 8 blue columns, about 135 red and 120
        // blue.
        assertTrue(Integer.toHexString(edge), Color.red(edge) > 80 && Color.blue(edge) > 80);
        // Item 0 must restore the exact original on both sides of the boundary at x=39 and x=40.
        assertEquals(Color.RED, shownAfterTap(strip, 0, 39));
        assertEquals(Color.BLUE, shownAfterTap(strip, 0, 40));
    }

    @Test
    public void filtersLeaveTheirInputAloneAndDiffer() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // The pixels include opaque white and one half-transparent pixel. The bitmap is a mutable
        // copy, so a filter that wrote into its input would change what px reads.
        Bitmap in = Bitmap.createBitmap(new int[]{0xFFC86432, 0xFF1EA05A, Color.WHITE, 0x80336699}, 2, 2, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        int[] before = px(in);
        String[] names = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten",
                "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen"};
        int[][] out = new int[names.length][];
        for (int i = 0; i < names.length; i++) {
            out[i] = px((Bitmap) PhotoFilters.class.getMethod(names[i], Context.class, Bitmap.class).invoke(new PhotoFilters(), c, in));
            // Compares against every earlier filter except zero.
            for (int j = 1; j < i; j++) assertFalse(names[i] + "=" + names[j], Arrays.equals(out[i], out[j]));
        }
        // The blurred result is not kept; only the input's pixels are checked afterwards.
        PhotoFilters.blur(c, in);
        assertArrayEquals(before, px(in));
        // zero must be an exact pixel copy of the input.
        assertArrayEquals(before, out[0]);
    }
}
