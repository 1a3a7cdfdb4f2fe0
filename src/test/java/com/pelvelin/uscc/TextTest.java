/*
 * Exercises text layers on the editor's PhotoEditorVieww through the text dialog and synthetic
 * touches. add opens the dialog, writes text with swatch 4 and returns the first layer; touch
 * plays a whole gesture on the view held in to. ink draws the view and counts pixels of one exact
 * colour along with their mean x, and every result is checked that way. Events share one advancing
 * clock t, so consecutive touches land about 110 ms apart, and added gaps keep taps from pairing.
 */
package com.pelvelin.uscc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvelin.uscc.Textutil.PTextView;
import com.pelvelin.uscc.Textutil.PhotoEditorVieww;
import com.pelvelin.uscc.Textutil.Stickerr;
import com.pelvelin.uscc.activitys.ImageEditorActivitys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {
    /**
     * The colour swatch 4 is expected to paint, matched exactly by ink.
     */
    private static final int GREEN = 0xFF4CAF50;
    private ImageEditorActivitys a;
    private PhotoEditorVieww v;
    /**
     * The view that receives touches: the editor view by default, and its parent in the
     * pass-through test.
     */
    private View to;
    private long t = 1000;

    @Before
    public void open() throws Exception {
        a = Fixtures.openEditor(true, Fixtures.photo());
        to = v = a.photo_editor_view;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View dialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private void write(String s, int swatch) {
        ((EditText) dialog(R.id.edt_text)).setText(s);
        if (swatch >= 0) ((ViewGroup) dialog(R.id.ll_colors)).getChildAt(swatch).performClick();
        dialog(R.id.btn_done).performClick();
        idle();
    }

    /**
     * Returns the first layer, so the view must hold none before the call.
     */
    private Stickerr add(String s) {
        a.rl_text.performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        write(s, 4);
        return v.getStickers().get(0);
    }

    /** DOWN at the first x,y, MOVE to the others, UP at the last; what DOWN returned. */
    private boolean touch(float... xy) {
        // Starts each gesture 100 ms after the last event. DOWN, MOVE and UP share that down time,
        // while send adds 10 ms per event.
        long down = t += 100;
        boolean r = send(down, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) send(down, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        send(down, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        idle();
        return r;
    }

    private boolean send(long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, t += 10, action, x, y, 0);
        return to.dispatchTouchEvent(e);
    }

    /** Pixels of that colour in the drawn view, and their mean x. */
    private int[] ink(int color) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int n = 0, sx = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (b.getPixel(x, y) == color) { n++; sx += x; }
        // The mean x uses integer division and is -1 when no pixel matches; for example, pixels at
        // x 10, 11 and 13 give {3, 11}.
        return new int[]{n, n == 0 ? -1 : sx / n};
    }

    @Test
    public void textIsAddedRecolouredAndEdited() {
        a.rl_text.performClick();
        idle();
        write("", 4);
        assertEquals("Please Write Something...", ShadowToast.getTextOfLatestToast());
        assertTrue(v.getStickers().isEmpty());

        float[] c = add("Hi").getMappedCenter();
        assertEquals("Hi", ((PTextView) v.getStickers().get(0)).getPolishText().getText());
        assertTrue(ink(GREEN)[0] > 20);
        // One tap selects the layer, which the test sees as no exact green left and red pixels
        // drawn.
        touch(c[0], c[1]);
        assertEquals(0, ink(GREEN)[0]);
        assertTrue(ink(Color.RED)[0] > 20);

        // A 1 s gap so the next two taps form a double tap on their own. The double tap reopens
        // the dialog with the current text, and Done replaces that text in place.
        t += 1000;
        touch(c[0], c[1]);
        touch(c[0], c[1]);
        assertEquals("Hi", ((EditText) dialog(R.id.edt_text)).getText().toString());
        write("Yo", 4);
        assertEquals(1, v.getStickers().size());
        assertEquals("Yo", ((PTextView) v.getStickers().get(0)).getPolishText().getText());
        assertTrue(ink(GREEN)[0] > 20);
    }

    @Test
    public void iconsFlipCentreZoomAndDelete() {
        Stickerr s = add("L...");
        // Mapped points are the four corners as x,y pairs: 0-1 and 2-3 are the top edge, and 4-5
        // and 6-7 are the bottom edge.
        float[] p = s.getMappedPoints(), c = s.getMappedCenter();
        int[] before = ink(GREEN);
        touch(p[2], p[3]);
        int flipped = ink(GREEN)[1];
        // The top-right icon mirrors the text about the centre; for example, mean x 100 with
        // centre 120 becomes 140.
        assertEquals(2 * c[0] - before[1], flipped, 2);

        touch(c[0], c[1], c[0] + 50, c[1]);
        assertEquals(flipped + 50, ink(GREEN)[1], 2);
        p = s.getMappedPoints();
        touch(p[4], p[5]);
        // The bottom-left icon puts the layer back by the 50 px it was dragged.
        assertEquals(flipped, ink(GREEN)[1], 2);

        p = s.getMappedPoints();
        float w = p[2] - p[0], dx = p[6] - c[0], dy = p[7] - c[1];
        // The target is the corner's offset from the centre, turned a quarter and doubled, so the
        // layer turns 90 degrees at twice the size. Its top edge becomes vertical and 2w long, and
        // the ink more than triples.
        touch(p[6], p[7], c[0] - 2 * dy, c[1] + 2 * dx);
        p = s.getMappedPoints();
        assertEquals(0, p[2] - p[0], 1);
        assertEquals(2 * w, p[3] - p[1], 1);
        assertTrue(ink(GREEN)[0] > 3 * before[0]);

        touch(p[0], p[1]);
        assertTrue(v.getStickers().isEmpty());
        assertEquals(0, ink(GREEN)[0]);
    }

    @Test
    public void touchesBesideLayersOrOnALockedViewGoToThePhoto() {
        float[] c = add("Hi").getMappedCenter();
        boolean[] photo = {false};
        ImageEditorActivitys.imageView.setOnTouchListener((view, e) -> photo[0] = true);
        // Touches now go through the parent, which must choose between the layer view and the
        // photo beneath.
        to = (View) v.getParent();
        touch(c[0], c[1]);
        assertFalse(photo[0]);
        touch(5, 5);
        assertTrue(photo[0]);

        photo[0] = false;
        // A locked view passes even touches on a layer through to the photo.
        v.setLocked(true);
        touch(c[0], c[1]);
        assertTrue(photo[0]);
    }

    @Test
    public void backFromEditingShowsTheLayerAgain() {
        float[] c = add("Hi").getMappedCenter();
        touch(c[0], c[1]);
        touch(c[0], c[1]);
        // While the edit dialog is open the layer is hidden; its back button restores it
        // unchanged.
        assertEquals(0, ink(Color.RED)[0]);
        dialog(R.id.btn_back).performClick();
        idle();
        assertTrue(ink(Color.RED)[0] > 20);
        assertEquals(1, v.getStickers().size());
    }
}
