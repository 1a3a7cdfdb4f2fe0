/*
 * Drives the start screen, ImageSelectActivitys. Each frame button sets the static frame flags and
 * opens a GET_CONTENT image picker. The picked Uri is stored statically and opens the editor with
 * check "gallery", and the picker waits for READ_MEDIA_IMAGES. Permission state is set before the
 * activity is built, and started intents are read from Robolectric's queues, which each read
 * empties.
 */
package com.pelvelin.uscc;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.pelvelin.uscc.activitys.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {
    private static final String PERM = Manifest.permission.READ_MEDIA_IMAGES;

    private ImageSelectActivitys open(boolean granted) {
        Fixtures.registerMediaStore();
        // Granted before the build, so the activity already holds the permission when created;
        // otherwise the test answers the request itself.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERM);
        return Robolectric.buildActivity(ImageSelectActivitys.class).setup().get();
    }

    private static Intent picker(Activity a) {
        Intent pick = null;
        // Drains every started-for-result intent and keeps the last GET_CONTENT one, or null.
        // Because of the draining, the next call sees only newer intents.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (Intent.ACTION_GET_CONTENT.equals(r.intent.getAction())) pick = r.intent;
        }
        return pick;
    }

    @Test
    public void frameButtonPicksPhotoAndOpensEditor() throws Exception {
        ImageSelectActivitys a = open(true);
        a.findViewById(R.id.btn_my_creations).performClick();
        // My creations opens its screen with a plain startActivity, not for a result.
        assertEquals(MyCreationActivitys.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btn_horizontal).performClick();
        assertTrue(Constant.isHorizontalFrame && !Constant.isVerticalFrame);
        assertNotNull(picker(a));
        a.findViewById(R.id.btn_vertical).performClick();
        assertTrue(Constant.isVerticalFrame && !Constant.isHorizontalFrame);
        Intent pick = picker(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = Fixtures.photo();
        // Delivered to the activity's onActivityResult with the picker's request code.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, ImageSelectActivitys.selectedImageUri);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageEditorActivitys.class.getName(), started.getComponent().getClassName());
        assertEquals("gallery", started.getStringExtra("check"));
        ImageEditorActivitys e = Robolectric.buildActivity(ImageEditorActivitys.class, started).setup().get();
        // The photo's left half is red, so the shown picture's top-left pixel must be exactly red.
        assertEquals(Color.RED, EditorTest.shown().getPixel(0, 0));
        View canvas = e.findViewById(R.id.stickerview);
        // A vertical frame gives a canvas taller than it is wide.
        assertTrue(canvas.getHeight() > canvas.getWidth());
    }

    @Test
    public void pickerOpensOnlyOncePermissionIsGranted() {
        ImageSelectActivitys a = open(false);
        a.findViewById(R.id.btn_vertical).performClick();
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{PERM}, req.requestedPermissions);
        assertNull(picker(a));
        // A denial must still open nothing; only the granted answer opens the picker.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertNull(picker(a));
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_GET_CONTENT, picker(a).getAction());
    }
}
