/*
 * Robolectric tests of the photo editor. They cover opening from a share intent, the frame and
 * overlay strips, the overlay opacity and brightness seek bars, flip followed by a filter reset,
 * an unreadable photo, replacing from the gallery, and cancel and back handling. Helpers tap a
 * view and advance the main looper two seconds, press a seek bar at a fraction of its track, and
 * compare a strip item's asset with the image it sets. Many checks read the editor's static image
 * views directly.
 */
package com.pelvelin.uscc;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelin.uscc.activitys.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The shown image must be a BitmapDrawable, or the cast fails.
     */
    static Bitmap shown() {
        return ((BitmapDrawable) ImageEditorActivitys.imageView.getDrawable()).getBitmap();
    }

    private static ImageEditorActivitys editor(boolean vertical) throws Exception {
        return Fixtures.openEditor(vertical, Fixtures.photo());
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Two seconds of looper time lets posted and delayed work from the tap run before the next
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void press(Activity a, int id, float at) {
        android.view.View s = a.findViewById(id);
        // Maps a fraction onto the track inside the padding. With 16 px padding on each side and a
        // width of 216, at=0.25 gives 16 + 0.25 × 184 = 62.
        float x = s.getPaddingLeft() + at * (s.getWidth() - s.getPaddingLeft() - s.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up with the same time at the vertical middle act as a tap, which moves
            // the bar to x.
            s.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, s.getHeight() / 2f, 0));
        }
    }

    /**
     * Opens a tool and checks that the strip has one item per asset in the folder. It then taps
     * item 1 and requires the target to show exactly that asset, decoded, which assumes the strip
     * lists assets in the order AssetManager.list returns.
     */
    private static void assertStripSets(Activity a, int tool, int strip, String folder, ImageView target) throws Exception {
        tap(a, tool);
        RecyclerView rv = a.findViewById(strip);
        String[] names = a.getAssets().list(folder);
        assertEquals(names.length, rv.getAdapter().getItemCount());
        // Returns null unless item 1 is laid out, which the two-second idle in tap allows.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Bitmap want = BitmapFactory.decodeStream(a.getAssets().open(folder + "/" + names[1]));
        // sameAs needs equal size and pixels, so the editor must show the asset unscaled.
        assertTrue(want.sameAs(((BitmapDrawable) target.getDrawable()).getBitmap()));
    }

    @Test
    public void sharedPhotoOpensInHorizontalEditor() throws Exception {
        Fixtures.registerMediaStore();
        // Clears static state left by earlier tests, so only the share intent decides how the
        // editor opens.
        Constant.isVerticalFrame = Constant.isHorizontalFrame = false;
        ImageSelectActivitys.selectedImageUri = null;
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Fixtures.photo());
        // Targets whichever activity the manifest resolves for an image share, so the test follows
        // the manifest's filter.
        share.setClassName(app, app.getPackageManager().resolveActivity(share, 0).activityInfo.name);
        Activity e = Robolectric.buildActivity(ImageEditorActivitys.class, share).setup().get();
        assertEquals("direct", ImageEditorActivitys.check);
        // The fixture photo is 80 px wide, red on its left half and blue on its right, as the flip
        // and filter tests show; blue at x=79 means it is shown unflipped.
        assertEquals(Color.BLUE, shown().getPixel(79, 0));
        android.view.View canvas = e.findViewById(R.id.stickerview);
        // A shared photo must get the horizontal layout, with the canvas wider than it is tall.
        assertTrue(canvas.getWidth() > canvas.getHeight());
    }

    @Test
    public void frameTapPutsThatFrameOverThePhoto() throws Exception {
        assertStripSets(editor(true), R.id.rl_frame, R.id.recyclerview, "vframes", ImageEditorActivitys.imageview_frame);
    }

    @Test
    public void overlayTapSetsOverlayAndSeekBarItsOpacity() throws Exception {
        Activity e = editor(false);
        assertStripSets(e, R.id.rl_overlay, R.id.recyclerview_overlay, "overlay_imgs", ImageEditorActivitys.imageview_overlay);
        press(e, R.id.seekbar_ov, 0.7f);
        // The tolerance allows for the seek bar's whole-number progress steps.
        assertEquals(0.7f, ImageEditorActivitys.imageview_overlay.getAlpha(), 0.02f);
    }

    /**
     * Draws Color.GRAY (red channel 136) through the image view's current colour filter onto one
     * pixel and returns the red result, measuring what the filter does to a mid-tone.
     */
    private static int gray() {
        Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setColor(Color.GRAY);
        p.setColorFilter(ImageEditorActivitys.imageView.getColorFilter());
        new Canvas(b).drawPaint(p);
        return Color.red(b.getPixel(0, 0));
    }

    @Test
    public void brightnessLightensAboveAndDarkensBelowNeutral() throws Exception {
        Activity e = editor(false);
        tap(e, R.id.rl_brightness);
        press(e, R.id.seekbar, 0.75f);
        // Above the middle the bar must lighten and below it darken; exactly the middle must leave
        // 136 unchanged.
        assertTrue(gray() > Color.red(Color.GRAY));
        press(e, R.id.seekbar, 0.25f);
        assertTrue(gray() < Color.red(Color.GRAY));
        press(e, R.id.seekbar, 0.5f);
        assertEquals(Color.red(Color.GRAY), gray());
    }

    @Test
    public void flipMirrorsThePhoto() throws Exception {
        Activity e = editor(false);
        tap(e, R.id.rl_flip);
        // One flip swaps the halves: blue at the left edge and red at the right.
        assertEquals(Color.BLUE, shown().getPixel(0, 0));
        assertEquals(Color.RED, shown().getPixel(79, 0));
        tap(e, R.id.rl_flip);
        tap(e, R.id.rl_filter);
        ((RecyclerView) e.findViewById(R.id.recyclerview_frame)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // After flipping back, filter item 0 must show the photo unmirrored, with red at the left
        // edge.
        assertEquals(Color.RED, shown().getPixel(0, 0));
    }

    @Test
    public void unreadablePhotoClosesTheEditorWithAToast() {
        // A file URI to a cache file that does not exist.
        Activity e = Fixtures.openEditor(false, android.net.Uri.fromFile(new java.io.File(app.getCacheDir(), "missing.png")));
        assertTrue(e.isFinishing());
        assertEquals("Can't open this image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPickReplacesThePhoto() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Activity e = editor(true);
        tap(e, R.id.rl_gallery);
        Intent pick = shadowOf(e).getNextStartedActivityForResult().intent;
        // The gallery tool must ask for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent data = new Intent().setData(Fixtures.photo("green", 40, 40, Color.GREEN, Color.GREEN));
        // Returns a 40x40 green picture, which must replace the shown photo.
        shadowOf(e).receiveResult(pick, Activity.RESULT_OK, data);
        assertEquals(Color.GREEN, shown().getPixel(0, 0));
    }

    @Test
    public void cancelClosesPanelAndBackAsksBeforeDiscarding() throws Exception {
        Activity e = editor(false);
        tap(e, R.id.rl_frame);
        // Opening a tool hides the line view; cancel must restore it and hide the frame strip.
        assertEquals(GONE, e.findViewById(R.id.line).getVisibility());
        tap(e, R.id.img_cancel);
        assertEquals(VISIBLE, e.findViewById(R.id.line).getVisibility());
        assertEquals(GONE, e.findViewById(R.id.recyclerview).getVisibility());
        tap(e, R.id.rl_frame);
        // With a panel open, a press on the photo must also close it once a second of looper time
        // has passed.
        press(e, R.id.imageview, 0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(VISIBLE, e.findViewById(R.id.line).getVisibility());
        e.onBackPressed();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // No must close the sheet and keep the editor open.
        sheet.findViewById(R.id.btn_no).performClick();
        assertFalse(sheet.isShowing() || e.isFinishing());
        e.onBackPressed();
        // The second back press is expected to show the same sheet again. Its Yes must start the
        // start screen and finish the editor.
        sheet.findViewById(R.id.btn_yes).performClick();
        assertEquals(ImageSelectActivitys.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        assertTrue(e.isFinishing());
    }
}
