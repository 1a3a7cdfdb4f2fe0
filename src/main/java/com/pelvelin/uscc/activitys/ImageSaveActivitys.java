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

import androidx.appcompat.app.ActionBar;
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
        findViewById();
        setSupportActionBar(this.toolbar);
        this.toolbar.setTitle(R.string.app_name);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        this.rl_facebook.setOnClickListener(this);
        this.rl_intagram.setOnClickListener(this);
        this.rl_whatsapp.setOnClickListener(this);
        this.rl_share.setOnClickListener(this);
        this.img_save.setOnClickListener(this);
        // Loads the file written by the editor screen; that file must exist before this activity
        // starts, and the same bitmap is reused for saving, preview and sharing.
        Bitmap decodeFile = BitmapFactory.decodeFile(ImageEditorActivitys.fileFinal.getAbsolutePath());
        this.myBitmap = decodeFile;
        this.img_save.setImageBitmap(decodeFile);

        this.fullimg.setOnTouchListener(new OnSwipeTouchListener(this) {

            @Override
            public void onSwipeBottom() {
                // While the image is zoomed past 1.0, a downward swipe is left to panning and does
                // not close the preview.
                if(fullimg.getCurrentScaleFactor()>1.0f){

                }
                else
                {
                    // 8 is View.GONE; the preview is hidden and the pager shown again, mirroring
                    // the back-button path.
                    fullimg.setVisibility(8);
                    findViewById(R.id.viewpager1).setVisibility(View.VISIBLE);

                }
            }
        });
        // Pivot type 1 is RELATIVE_TO_SELF, so the preview grows from zero to full size around its
        // own centre (0.5, 0.5) over 500 ms.
        scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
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
    public void findViewById() {
        this.img_save = (ImageView) findViewById(R.id.img_save);
        this.rl_facebook = (ImageView) findViewById(R.id.rl_facebook);
        this.fullimg = (ZoomageView) findViewById(R.id.fullimg);
        this.rl_intagram = (ImageView) findViewById(R.id.rl_intagram);
        this.rl_whatsapp = (ImageView) findViewById(R.id.rl_whatsapp);
        this.rl_share = (ImageView) findViewById(R.id.rl_share);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        linear_adView = findViewById(R.id.linear_ads);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_facebook) {
            share("facebook");
        } else if (view.getId() == R.id.rl_intagram) {
            share("instagram");
        } else if (view.getId() == R.id.rl_whatsapp) {
            share("whatsapp");
        } else if (view.getId() == R.id.rl_share) {
            share("share");
        } else if (view.getId() == R.id.img_save) {
            // The pager is hidden so the zoomable preview is the only content while it is shown.
            fullimg.setVisibility(View.VISIBLE);
            findViewById(R.id.viewpager1).setVisibility(View.GONE);
            fullimg.setImageBitmap(myBitmap);
            fullimg.startAnimation(scaleAnimation);
        }
    }
    /**
     * Each call inserts a new MediaStore image titled "temp", then sends its content URI. "share"
     * sets no package, so every app that accepts image/png is offered; the other names limit the
     * chooser to one app. Any failure, such as a null insert result, ends without sharing.
     */
    public void share(String packageName) { try { String insertImage = MediaStore.Images.Media.insertImage(getContentResolver(), this.myBitmap, "temp", null); Uri parse = Uri.parse(insertImage); Intent intent = new Intent("android.intent.action.SEND"); intent.setType("image/png"); intent.putExtra("android.intent.extra.STREAM", parse); if (packageName.equals("instagram")) { intent.setPackage("com.instagram.android"); } else if (packageName.equals("whatsapp")) { intent.setPackage("com.whatsapp"); } else if (packageName.equals("facebook")) { intent.setPackage("com.facebook.katana"); } startActivity(Intent.createChooser(intent, "Share")); } catch (Exception e) { } }
    @Override
    public void onBackPressed() {
        // Back first closes the full-screen preview; only a second press leaves for the selection
        // screen.
        if (this.fullimg.getVisibility()==View.VISIBLE) {
            this.fullimg.setVisibility(View.GONE);
            findViewById(R.id.viewpager1).setVisibility(View.VISIBLE);
        } else {
            startActivity(new Intent(this, ImageSelectActivitys.class));
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is android.R.id.home, the toolbar's up arrow, so it behaves exactly like the
        // back button.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
