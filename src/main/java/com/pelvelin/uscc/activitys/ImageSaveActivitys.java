/*
 * Shows the finished image as a thumbnail and lets the user share it or open it full screen. The
 * image comes from the file that ImageEditorActivitys.fileFinal names. onCreate binds views
 * through the no-argument findViewById, decodes the file once into myBitmap, and routes all five
 * buttons to one click handler. Tapping the thumbnail swaps the viewpager1 view for the zoomable
 * preview and plays a grow animation; swiping down, back or the up arrow swap them back. Each
 * share writes myBitmap to the media store and hands the resulting URI to a send intent.
 */
package com.pelvelin.uscc.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jsibbold.zoomage.ZoomageView;
import com.pelvelin.uscc.R;
import com.pelvelin.uscc.util.OnSwipeTouchListener;

public class ImageSaveActivitys extends AppCompatActivity implements View.OnClickListener
{
    public ScaleAnimation scaleAnimation;
    public Bitmap myBitmap;
    public Toolbar toolbar;
    public ImageView img_save, rl_facebook, rl_intagram, rl_share, rl_whatsapp;
    public ZoomageView fullimg;
    public LinearLayout linear_adView;

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.image_save_activitys);
        // Must run before any listener is set below, since every view field is null until it does.
        findViewById();
        setSupportActionBar(this.toolbar);
        this.toolbar.setTitle(R.string.app_name);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        this.rl_facebook.setOnClickListener(this);
        this.rl_intagram.setOnClickListener(this);
        this.rl_whatsapp.setOnClickListener(this);
        this.rl_share.setOnClickListener(this);
        this.img_save.setOnClickListener(this);
        // The static fileFinal must already be set by the editor screen; if it is null,
        // getAbsolutePath throws here.
        this.myBitmap = BitmapFactory.decodeFile(ImageEditorActivitys.fileFinal.getAbsolutePath());
        this.img_save.setImageBitmap(this.myBitmap);

        this.fullimg.setOnTouchListener(new OnSwipeTouchListener(this) {

            @Override
            public void onSwipeBottom() {
                // While the preview is zoomed past 1x, a downward swipe is ignored, so it only
                // closes the preview at normal scale.
                if(fullimg.getCurrentScaleFactor()>1.0f){

                }
                else
                {
                    // The preview is hidden and the pager shown again, mirroring the back-button
                    // path.
                    fullimg.setVisibility(View.GONE);
                    findViewById(R.id.viewpager1).setVisibility(View.VISIBLE);

                }
            }
        });
        // The preview grows from zero to full size around its own centre (0.5, 0.5) over 500 ms.
        scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500L);


        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
    /**
     * Overloads the Activity's findViewById(int) with a no-argument version that fills the view
     * fields.
     */
    public void findViewById() {
        this.img_save = findViewById(R.id.img_save);
        this.rl_facebook = findViewById(R.id.rl_facebook);
        this.fullimg = findViewById(R.id.fullimg);
        this.rl_intagram = findViewById(R.id.rl_intagram);
        this.rl_whatsapp = findViewById(R.id.rl_whatsapp);
        this.rl_share = findViewById(R.id.rl_share);
        this.toolbar = findViewById(R.id.toolbar);
        linear_adView = findViewById(R.id.linear_ads);
    }

    @Override
    public void onClick(View view) {
        // The four share buttons pass a key that share() maps to a target app; the thumbnail opens
        // the preview instead.
        if (view.getId() == R.id.rl_facebook) {
            share("facebook");
        } else if (view.getId() == R.id.rl_intagram) {
            share("instagram");
        } else if (view.getId() == R.id.rl_whatsapp) {
            share("whatsapp");
        } else if (view.getId() == R.id.rl_share) {
            share("share");
        } else if (view.getId() == R.id.img_save) {
            fullimg.setVisibility(View.VISIBLE);
            findViewById(R.id.viewpager1).setVisibility(View.GONE);
            fullimg.setImageBitmap(myBitmap);
            // Starting the animation on every tap replays the zoom-in each time the preview opens.
            fullimg.startAnimation(scaleAnimation);
        }
    }
    /**
     * Inserts myBitmap into the media store under the title "temp" and sends its content URI. The
     * keys "instagram", "whatsapp" and "facebook" pin the intent to that app's package; any other
     * key, such as "share", leaves it open to every app that accepts images. Any exception from
     * inserting or launching is caught and dropped, so the tap then shows nothing.
     */
    public void share(String packageName) {
        try {
            // A new media store entry is written on every share, not reused between taps.
            Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.myBitmap, "temp", null));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            if (packageName.equals("instagram")) {
                intent.setPackage("com.instagram.android");
            } else if (packageName.equals("whatsapp")) {
                intent.setPackage("com.whatsapp");
            } else if (packageName.equals("facebook")) {
                intent.setPackage("com.facebook.katana");
            }
            startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
        }
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open preview and returns to the pager; only when the preview is
        // already hidden does it leave the screen.
        if (this.fullimg.getVisibility()==View.VISIBLE) {
            this.fullimg.setVisibility(View.GONE);
            findViewById(R.id.viewpager1).setVisibility(View.VISIBLE);
        } else {
            // The selection screen is started explicitly and this one finished, rather than
            // popping the task stack.
            startActivity(new Intent(this, ImageSelectActivitys.class));
            finish();
            // Called after finish so the slide-in-left / slide-out-right pair is used for this
            // transition.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
