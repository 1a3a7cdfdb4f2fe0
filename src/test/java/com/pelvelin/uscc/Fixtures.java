package com.pelvelin.uscc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import com.pelvelin.uscc.activitys.ImageEditorActivitys;
import com.pelvelin.uscc.activitys.ImageSelectActivitys;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mediastore.MediaStoreProvider;

/** What the tests share: the host's MediaStore (a stand-in), a photo made here, and the editor opened with it. */
public final class Fixtures {
    private Fixtures() {
    }

    public static void registerMediaStore() {
        // MediaStore Uris use the "media" authority, so the app's MediaStore calls reach this
        // provider; it is registered before any screen is built.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** A w x h PNG photo, left half {@code left}, right half {@code right}, as a file Uri. */
    public static Uri photo(String name, int w, int h, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The right colour fills everything first, then the clip limits the left colour to x below
        // w/2: for w 80, columns 0-39 are left, 40-79 right.
        canvas.drawColor(right);
        canvas.clipRect(0, 0, w / 2, h);
        canvas.drawColor(left);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality, so the pixels read back are the colours
            // drawn.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    public static Uri photo() throws IOException {
        return photo("photo", 80, 60, Color.RED, Color.BLUE);
    }

    /** The editor as the start screen opens it: the frame flag set, the photo picked, check "gallery". */
    public static ImageEditorActivitys openEditor(boolean vertical, Uri photo) {
        registerMediaStore();
        // Both flags are static and set together, so exactly one is true whatever an earlier call
        // left.
        Constant.isVerticalFrame = vertical;
        Constant.isHorizontalFrame = !vertical;
        ImageSelectActivitys.selectedImageUri = photo;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditorActivitys.class).putExtra("check", "gallery");
        // setup() takes the activity through create, start and resume to visible, so its views are
        // laid out when returned.
        return Robolectric.buildActivity(ImageEditorActivitys.class, intent).setup().get();
    }
}
