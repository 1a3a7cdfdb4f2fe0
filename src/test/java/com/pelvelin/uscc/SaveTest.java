/*
 * Checks the editor's save action end to end with Robolectric's native graphics. save() opens the
 * editor with the red-and-blue test photo in a vertical frame, adds a 40x40 green sticker, picks
 * the save menu item and returns the intent the finishing editor started. The two save tests then
 * read the written picture through the static ImageEditorActivitys.fileFinal, so each needs save()
 * to have run first in the same test. The last test checks FileUtils.getNewFile on its own.
 */
package com.pelvelin.uscc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelvelin.uscc.activitys.*;
import com.pelvelin.uscc.util.FileUtils;
import com.xiaopo.flying.sticker.DrawableSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    /**
     * Public DCIM folder. Saved pictures are expected in its "Photo Frame Editor" subfolder, and
     * the last test blocks a subfolder of it.
     */
    File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

    static void near(int want, int got) {
        // Compares the blue, green and red bytes (shifts 0, 8 and 16; alpha is skipped), each
        // within 39, since the picture comes back from a .jpg. For example, want 0xFFFF0000 and
        // got 0xFFE81020 passes, with differences of 23, 16 and 32. The failure message shows got
        // in hex.
        for (int s = 0; s < 24; s += 8)
            assertTrue(Integer.toHexString(got), Math.abs((want >> s & 255) - (got >> s & 255)) < 40);
    }

    /** Editor, photo, green sticker, the menu's save: the intent it starts. */
    static Intent save() throws Exception {
        ImageEditorActivitys editor = Fixtures.openEditor(true, Fixtures.photo());
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ImageEditorActivitys.stickerView.addSticker(new DrawableSticker(new BitmapDrawable(editor.getResources(), green)));
        shadowOf(editor).clickMenuItem(R.id.save);
        assertTrue(editor.isFinishing());
        return shadowOf(editor).getNextStartedActivity();
    }

    /**
     * Full view shown means fullimg is visible and the pager is gone; hidden means both the other
     * way.
     */
    static void full(ImageSaveActivitys s, boolean shown) {
        assertEquals(shown, s.fullimg.getVisibility() == View.VISIBLE);
        assertEquals(shown, s.findViewById(R.id.viewpager1).getVisibility() == View.GONE);
    }

    /** Job 13: save writes the composed canvas to DCIM/app name and opens the save screen. */
    @Test
    public void saveWritesComposedPicture() throws Exception {
        assertEquals(ImageSaveActivitys.class.getName(), save().getComponent().getClassName());
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        File file = ImageEditorActivitys.fileFinal;
        assertEquals(new File(dcim, "Photo Frame Editor"), file.getParentFile());
        assertTrue(file.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        int w = saved.getWidth(), h = saved.getHeight();
        // A quarter and three quarters of the width fall in the photo's red and blue halves, and
        // the middle falls on the green sticker. The pixel at (4,4) must match the vertical frame
        // image's own corner pixel.
        near(Color.RED, saved.getPixel(w / 4, h / 2));
        near(Color.BLUE, saved.getPixel(3 * w / 4, h / 2));
        near(Color.GREEN, saved.getPixel(w / 2, h / 2));
        near(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.img_vframe).getPixel(4, 4), saved.getPixel(4, 4));
    }

    /** Job 14: the picture, its full view (tap; swipe down, back), the shares, back to the start screen. */
    @Test
    public void saveScreen() throws Exception {
        ImageSaveActivitys s = Robolectric.buildActivity(ImageSaveActivitys.class, save()).setup().visible().get();
        assertTrue(((BitmapDrawable) s.img_save.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(ImageEditorActivitys.fileFinal.getPath())));
        s.img_save.performClick();
        full(s, true);
        long t = SystemClock.uptimeMillis();
        // y runs 100, 250, 400 as DOWN, MOVE, UP (actions 0, 2, 1) at t+25, t+62 and t+100: a 300
        // px downward swipe that must close the full view.
        for (int y = 100; y <= 400; y += 150)
            s.fullimg.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 4, y == 100 ? 0 : y == 400 ? 1 : 2, 150, y, 0));
        full(s, false);
        s.img_save.performClick();
        // Back while the full view is open must close it rather than leave the screen.
        s.onBackPressed();
        full(s, false);
        // The three app buttons aim the shared image at one package each, and the plain share
        // button (null) sets no package.
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", null};
        View[] buttons = {s.rl_facebook, s.rl_intagram, s.rl_whatsapp, s.rl_share};
        for (int i = 0; i < 4; i++) {
            buttons[i].performClick();
            Intent chooser = shadowOf(s).getNextStartedActivity(), send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(Intent.ACTION_SEND + " image/png " + apps[i], send.getAction() + " " + send.getType() + " " + send.getPackage());
        }
        // With the full view closed, back returns to the start screen.
        s.onBackPressed();
        assertEquals(ImageSelectActivitys.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    /** FileUtils.getNewFile gives null when its folder can't be made. */
    @Test
    public void newFileNullWhenFolderBlocked() throws Exception {
        dcim.mkdirs();
        // A plain file named blocked takes the subfolder's path, so getNewFile cannot make its
        // folder. The mkdirs call first lets createNewFile succeed.
        assertTrue(new File(dcim, "blocked").createNewFile());
        assertNull(FileUtils.getNewFile(RuntimeEnvironment.getApplication(), "blocked"));
    }
}
