/*
 * Robolectric tests of the saved-pictures screen opened from the start screen. Pictures are
 * inserted into MediaStore the way the app saves them. The tests then check the cell count,
 * opening one full screen, coming back, deleting, and the text shown when there is nothing. setUp
 * prepares MediaStore through Fixtures, grants image-read permission, and runs AsyncTask work
 * inline so loading finishes inside each step.
 */
package com.pelvelin.uscc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.pelvelin.uscc.activitys.*;
import com.pelvelin.uscc.fragment.FullImageFragments;
import com.pelvelin.uscc.util.FileUtilsNews;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.*;
import java.nio.file.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {
    android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Fixtures.registerMediaStore();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // AsyncTask work then runs on the calling thread, so background loading is done before the
        // next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** As saveImage saves: a MediaStore row under DCIM/app name, and its file. */
    Uri savePicture(int color, long taken) throws Exception {
        ContentValues v = new ContentValues();
        // The display name comes from the taken time; for example, 1 becomes "1.jpg".
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, taken + ".jpg");
        v.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Photo Frame Editor");
        // The tests expect the red picture (taken at 1) in cell 0 and the blue one (taken at 2) in
        // cell 1.
        v.put(MediaStore.MediaColumns.DATE_TAKEN, taken);
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            // Copies the bytes of the fixture picture built with this colour into the new row's
            // stream.
            Files.copy(Paths.get(Fixtures.photo("p", 40, 40, color, color).getPath()), out);
        }
        return uri;
    }

    static MyCreationActivitys open(Intent intent) {
        // visible() lets the RecyclerView lay out its cells, and idling lets posted loading finish
        // before the counts are read.
        MyCreationActivitys a = Robolectric.buildActivity(MyCreationActivitys.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Job 15: two pictures, two cells; a tap shows one full screen, back returns, delete removes one. */
    @Test
    public void listOpenBackDelete() throws Exception {
        // The red row's file path is resolved through its _data column now, so the deletion can be
        // checked on disk later.
        File red = new File(FileUtilsNews.getPath(app, savePicture(Color.RED, 1)));
        savePicture(Color.BLUE, 2);
        ImageSelectActivitys start = Robolectric.buildActivity(ImageSelectActivitys.class).setup().get();
        start.findViewById(R.id.btn_my_creations).performClick();
        // Opens the screen from the intent the My Creations button started.
        MyCreationActivitys a = open(shadowOf(start).getNextStartedActivity());
        assertEquals(2, a.recyclerView.getChildCount());
        // Tapping cell 1's image must place FullImageFragments in contain_layout, showing the blue
        // picture.
        a.recyclerView.getChildAt(1).findViewById(R.id.img_creation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment full = a.getSupportFragmentManager().findFragmentById(R.id.contain_layout);
        assertTrue(full instanceof FullImageFragments);
        ImageView image = full.requireView().findViewById(R.id.imageview);
        SaveTest.near(Color.BLUE, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(20, 20));
        full.requireView().findViewById(R.id.imgBack).performClick();
        // Back from the full-screen view starts the screen again rather than popping the fragment,
        // so the test reopens it from that intent.
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCreationActivitys.class.getName(), back.getComponent().getClassName());
        a = open(back);
        // Deleting cell 0 must remove the red picture's file and leave one cell.
        a.recyclerView.getChildAt(0).findViewById(R.id.img_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(red.exists());
        assertEquals(1, a.recyclerView.getChildCount());
    }

    /** Job 15 with nothing saved: the empty-state text. */
    @Test
    public void noneShowsEmptyText() {
        MyCreationActivitys a = open(null);
        // The exact empty-state text the screen must show, with an adapter holding zero items.
        assertEquals("Opps! No Item Found", a.txt_data.getText().toString());
        assertEquals(0, a.recyclerView.getAdapter().getItemCount());
    }
}
