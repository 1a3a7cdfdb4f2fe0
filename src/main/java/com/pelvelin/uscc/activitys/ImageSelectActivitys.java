package com.pelvelin.uscc.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.pelvelin.uscc.Constant;
import com.pelvelin.uscc.PermissionManager;
import com.pelvelin.uscc.R;
import com.pelvelin.uscc.Singleton.MyApplication;

/**
 * Start screen: a frame button sets its frame flag, then picks a photo for the editor (after the
 * storage permission); My Creations opens the saved pictures.
 */
public class ImageSelectActivitys extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the editor reads the chosen picture without it going through the intent.
     */
    public static Uri selectedImageUri;
    public PermissionManager permissionManager;

    /**
     * Registered as a field initializer, before the activity starts, as the result API requires.
     */
    public ActivityResultLauncher<Intent> startActivityIntent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled or empty pick keeps the previous uri and opens nothing.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    selectedImageUri = result.getData().getData();
                    // The editor gets the picture's source in the extra "check".
                    startActivity(new Intent(this, ImageEditorActivitys.class).putExtra("check", "gallery"));
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.app_name);
        // Made before any click can ask for permissions.
        permissionManager = new PermissionManager(this);
        findViewById(R.id.btn_vertical).setOnClickListener(this);
        findViewById(R.id.btn_horizontal).setOnClickListener(this);
        findViewById(R.id.btn_my_creations).setOnClickListener(this);
        // The app-open ad, once per launch, as a splash screen would show it: posted, so that it
        // runs once the screen has started and MyApplication holds it as currentActivity.
        if (savedInstanceState == null) {
            getWindow().getDecorView().post(() -> MyApplication.getInstance().showAdIfAvailable(this, () -> {}));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_my_creations) {
            startActivity(new Intent(this, MyCreationActivitys.class));
            return;
        }
        // The two flags always end up opposite, and any button but vertical and My Creations
        // counts as horizontal.
        Constant.isVerticalFrame = v.getId() == R.id.btn_vertical;
        Constant.isHorizontalFrame = !Constant.isVerticalFrame;
        // The return value is not needed, since either branch ends in the picker.
        isStoragePermissionGranted();
    }

    /**
     * Returns true when a request was started and false when the picker opened at once.
     */
    public boolean isStoragePermissionGranted() {
        // Android 13 and later asks only for READ_MEDIA_IMAGES, and earlier versions ask for both
        // storage permissions.
        String[] permissions = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? new String[]{android.Manifest.permission.READ_MEDIA_IMAGES} : new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!permissionManager.hasPermissions(permissions)) {
            // The picker then opens through PermissionManager, only once every permission is
            // granted.
            permissionManager.requestPermissions(permissions);
            return true;
        }
        permissionGranted();
        return false;
    }

    /**
     * Public and without arguments because PermissionManager finds it by reflection.
     */
    public void permissionGranted() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityIntent.launch(i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that a grant reaches permissionGranted().
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
