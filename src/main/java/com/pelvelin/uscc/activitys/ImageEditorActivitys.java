/*
 * Runs a photo editor screen. onCreate picks a vertical or horizontal layout, binds the views, and
 * loads a starting bitmap into a zoomable image view. It then fills horizontal strips of frames,
 * overlays, filter previews and sticker categories from assets and PhotoFilters. Bottom-bar taps
 * go through onClick, which shows one tool panel and hides the others, while the cancel button
 * brings the button row back. Two bitmaps are shared state: real is the source that filter 0 goes
 * back to, and bit is the image the other filters are applied to. Text goes into the
 * photo_editor_view sticker layer through TextFragment, and saving renders stickerView to a new
 * file, opens the save screen and may show an interstitial ad.
 */
package com.pelvelin.uscc.activitys;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.pelvelin.uscc.Constant;
import com.pelvelin.uscc.PermissionManager;
import com.pelvelin.uscc.R;
import com.pelvelin.uscc.Singleton.MyApplication;
import com.pelvelin.uscc.Textutil.AlignHorizontallyEvent;
import com.pelvelin.uscc.Textutil.BitmapStickerrIconn;
import com.pelvelin.uscc.Textutil.DeleteIconEventt;
import com.pelvelin.uscc.Textutil.EditTextIconEvent;
import com.pelvelin.uscc.Textutil.FlipHorizontallyEventt;
import com.pelvelin.uscc.Textutil.PTextView;
import com.pelvelin.uscc.Textutil.PhotoEditorVieww;
import com.pelvelin.uscc.Textutil.StickerVieww;
import com.pelvelin.uscc.Textutil.Stickerr;
import com.pelvelin.uscc.Textutil.Text;
import com.pelvelin.uscc.Textutil.ZoomIconEventt;
import com.pelvelin.uscc.adapter.BaseStickerAdapters;
import com.pelvelin.uscc.adapter.FramesAdapters;
import com.pelvelin.uscc.adapter.ImageFilterAdapters;
import com.pelvelin.uscc.adapter.StickerAdapters;
import com.pelvelin.uscc.fragment.TextFragment;
import com.pelvelin.uscc.model.Frames;
import com.pelvelin.uscc.model.StickerCatgoies;
import com.pelvelin.uscc.util.FileUtils;
import com.pelvelin.uscc.util.PhotoFilters;
import com.pelvelin.uscc.util.gads.AdmobBanner;
import com.pelvelin.uscc.util.gads.AdmobInterstitial;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ImageEditorActivitys extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, like imageView, imageview_overlay, imageview_frame, dialog and fileFinal, so each of
     * these refers to the views of the most recently created editor. saveImage renders this view
     * into the output file.
     */
    public static StickerView stickerView;
    public TextSticker sticker;
    public static final String TAG = ImageEditorActivitys.class.getSimpleName();
    public RecyclerView recyclerview_sticker, recyclerView_overlay, recyclerView;
    /**
     * bit is the input for filters 1 to 17 and is refreshed from the displayed drawable when the
     * filter panel opens or the image is flipped. real is the input for filter 0 and changes only
     * on load, pick or flip.
     */
    public Bitmap bit,real;
    public RelativeLayout rl_cancel;
    public RelativeLayout rl_frame, rl_gallery, rl_filter,rl_text, rl_sticker, rl_brightness, rl_flip, rl_overlay, relative_ov;
    public PermissionManager permissionManager;
    public String str;
    /**
     * Set from EXTRA_STREAM in onCreate. A non-null value switches check to "direct".
     */
    public static Uri receivedUri;
    /**
     * Selects the source branch in checkImage. It starts as the "check" intent extra, is
     * overridden to "direct" for a shared stream, and becomes "gallery" after a pick from
     * onImagePicked.
     */
    public static String check;
    public String receivedAction, selectframe;
    public AssetManager assetManager;
    public static GestureImageView imageView;
    public RecyclerView recyclerView_frames;
    public static ImageView imageview_overlay, imageview_frame;
    public ImageView img_cancel;
    public RelativeLayout relativeLayout_brightness;
    public LinearLayout linearLayout;
    public BottomSheetDialog exit;
    public FramesAdapters adapter;
    public Animation bottomToUpAnimation;
    public HorizontalScrollView line;
    public PhotoEditorVieww photo_editor_view;
    /**
     * Asset folder name, "vframes" or "hframes", listed for the frame strip and passed on to its
     * FramesAdapters.
     */
    public String frameSelect;
    public TextView txt_name;
    public AppCompatImageView img_frame, img_gallery, img_filter,img_text, img_sticker, img_brightness, img_flip, img_overlay;
    public Toolbar toolbar;
    public Animation upToBottomAnimation;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Reused for both asset strips, so after onCreate this field and adapter hold the overlay
     * list, not the frame list.
     */
    public ArrayList framesArrayList = new ArrayList<>();
    public BaseStickerAdapters baseStickerAdapters;
    public ArrayList stickerArrayList = Constant.stickerCatgoiesArrayList();

    public SeekBar seekBar, seekBar_ov;
    public boolean doubleBackToExitPressedOnce = false;
    public TextFragment textEditorDialogFragment;
    public TextView txt_frame, txt_gallery, txt_filter,txt_text, txt_sticker, txt_brightness, txt_flip, txt_overlay;

    /**
     * Preview bitmaps whose positions must match the index cases in the filter click listener.
     */
    public ArrayList imagefilter = new ArrayList<>();
    public Uri selectedImageUri;
    public static DialogPlus dialog;
    public ArrayList stickerArray;
    public static File fileFinal = null;
    public TextFragment.TextEditor textEditor;

    /**
     * Registered as a field initializer, so the registration happens before the activity starts,
     * which ActivityResultLauncher requires. Each result goes to onImagePicked.
     */
    public ActivityResultLauncher<Intent> startActivityIntent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onImagePicked);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The vertical layout when its flag is set, else the horizontal one (also for a shared
        // photo, which sets no flag).
        if (Constant.isVerticalFrame) {
            setContentView(R.layout.image_editor_activity_verticals);
            ((ImageView) findViewById(R.id.imageview_frame)).setImageResource(R.drawable.img_vframe);
            frameSelect = "vframes";
        } else {
            setContentView(R.layout.image_editor_activitys);
            ((ImageView) findViewById(R.id.imageview_frame)).setImageResource(R.drawable.img_hframe);
            frameSelect = "hframes";
        }

        bottomToUpAnimation = AnimationUtils.loadAnimation(ImageEditorActivitys.this, R.anim.bottom_to_up);
        upToBottomAnimation = AnimationUtils.loadAnimation(ImageEditorActivitys.this, R.anim.up_to_bottom);

        // May be null when the intent carries no such extra. checkImage calls equals on it, so a
        // caller must pass the extra or share a stream.
        check = getIntent().getStringExtra("check");
        // Must run right after setContentView, because every later step uses the bound view
        // fields.
        findViewById();
        // A tap on the photo while the button row is hidden acts like the cancel button and
        // restores the row.
        findViewById(R.id.imageview).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HorizontalScrollView line = findViewById(R.id.line);
                if (line.getVisibility() != View.VISIBLE) {
                    img_cancel.performClick();
                }
            }
        });

        // Created before the click listeners are attached, since a gallery tap uses it.
        permissionManager = new PermissionManager(this);

        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.app_name));

        Intent receivedIntent = getIntent();
        receivedAction = receivedIntent.getAction();
        // Share intents put the image URI here. A plain launch leaves it null.
        receivedUri = receivedIntent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (receivedUri != null) {
            check = "direct";
        }
        rl_frame.setOnClickListener(this);
        rl_gallery.setOnClickListener(this);
        rl_filter.setOnClickListener(this);
        rl_text.setOnClickListener(this);
        rl_sticker.setOnClickListener(this);
        img_cancel.setOnClickListener(this);
        rl_brightness.setOnClickListener(this);
        rl_overlay.setOnClickListener(this);
        rl_flip.setOnClickListener(this);

        // Allows up to 2x zoom, panning, rotation and double tap with unrestricted bounds, and
        // fits the image inside the view, centred.
        imageView.getController().getSettings().setAnimationsDuration(2000).setMaxZoom(2f).setPanEnabled(true).setZoomEnabled(true).setDoubleTapEnabled(true).setRotationEnabled(true).setRestrictBounds(false).setRestrictRotation(false).setOverscrollDistance(0f, 0f).setOverzoomFactor(2f).setFillViewport(false).setFitMethod(Settings.Fit.INSIDE).setGravity(Gravity.CENTER);
        // Must come before the filter listener runs, because filters read bit and real, which
        // checkImage sets.
        checkImage(imageView);
        // An unreadable photo has already closed the editor, so the strips, filters and ads are not
        // built for it.
        if (isFinishing()) {
            return;
        }
        assetManager = getResources().getAssets();

        // Each file name in the frame folder becomes one Frames entry. If listing throws, only the
        // stack trace is printed and this strip gets no adapter.
        try {
            String[] assets = assetManager.list(frameSelect);
            framesArrayList = new ArrayList<>();
            for (int i = 0; i < assets.length; i++) {
                Frames frames = new Frames();
                frames.setImages(assets[i]);
                framesArrayList.add(frames);
            }
            adapter = new FramesAdapters(ImageEditorActivitys.this, framesArrayList, frameSelect);
            linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Same pattern for the overlay strip, read from the overlay_imgs asset folder.
            selectframe = "overlay_imgs";
            String[] assets = assetManager.list(selectframe);
            framesArrayList = new ArrayList<>();
            for (int i = 0; i < assets.length; i++) {
                Frames frames = new Frames();
                frames.setImages(assets[i]);
                framesArrayList.add(frames);
            }
            adapter = new FramesAdapters(ImageEditorActivitys.this, framesArrayList, selectframe);
            linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            recyclerView_overlay.setLayoutManager(linearLayoutManager);
            recyclerView_overlay.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The sticker and filter strips get horizontal layout managers now, and their adapters are
        // attached further down.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerview_sticker.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager_frame = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView_frames.setLayoutManager(layoutManager_frame);

        // Previews are rendered from the bundled R.drawable.photo sample, not from the user's
        // image, so they only show what each filter looks like.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.photo);
        PhotoFilters photoFilters = new PhotoFilters();
        // Clears leftovers so the list has exactly the 18 entries added below.
        if (imagefilter.size() != 0) {
            imagefilter = new ArrayList<>();
        }
        // The add order sets the indexes the click listener maps back to. For example, position 4
        // is the six filter, and a tap there applies six to bit.
        imagefilter.add(photoFilters.zero(this, bitmap));
        imagefilter.add(photoFilters.two(this, bitmap));
        imagefilter.add(photoFilters.eleven(this, bitmap));
        imagefilter.add(photoFilters.twelve(this, bitmap));
        imagefilter.add(photoFilters.six(this, bitmap));
        imagefilter.add(photoFilters.five(this, bitmap));
        imagefilter.add(photoFilters.ten(this, bitmap));
        imagefilter.add(photoFilters.eight(this, bitmap));
        imagefilter.add(photoFilters.sixteen(this, bitmap));
        imagefilter.add(photoFilters.fifteen(this, bitmap));
        imagefilter.add(photoFilters.three(this, bitmap));
        imagefilter.add(photoFilters.four(this, bitmap));
        imagefilter.add(photoFilters.seven(this, bitmap));
        imagefilter.add(photoFilters.fourteen(this, bitmap));
        imagefilter.add(photoFilters.thirteen(this, bitmap));
        imagefilter.add(photoFilters.nine(this, bitmap));
        imagefilter.add(photoFilters.one(this, bitmap));
        imagefilter.add(PhotoFilters.blur(this, bitmap));

        ImageFilterAdapters imageFilterAdapters = new ImageFilterAdapters(this, imagefilter, new ImageFilterAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(int item) {
                // Index 0 applies zero to real, which drops any filter shown. Indexes 1 to 17
                // apply to bit, which was captured when the panel opened. Picking 2 and then 3
                // therefore shows twelve on the original capture, not on eleven's result.
                // Reopening the panel captures the filtered image, so the next pick stacks on it.
                PhotoFilters photoFilters1 = new PhotoFilters();
                if (item == 0) {
                    imageView.setImageBitmap(photoFilters1.zero(ImageEditorActivitys.this, real));
                }
                if (item == 1) {
                    imageView.setImageBitmap(photoFilters1.two(ImageEditorActivitys.this, bit));
                }

                if (item == 2) {
                    imageView.setImageBitmap(photoFilters1.eleven(ImageEditorActivitys.this, bit));

                }
                if (item == 3) {
                    imageView.setImageBitmap(photoFilters1.twelve(ImageEditorActivitys.this, bit));
                }

                if (item == 4) {
                    imageView.setImageBitmap(photoFilters1.six(ImageEditorActivitys.this, bit));
                }
                if (item == 5) {
                    imageView.setImageBitmap(photoFilters1.five(ImageEditorActivitys.this, bit));
                }

                if (item == 6) {
                    imageView.setImageBitmap(photoFilters1.ten(ImageEditorActivitys.this, bit));
                }
                if (item == 7) {
                    imageView.setImageBitmap(photoFilters1.eight(ImageEditorActivitys.this, bit));
                }

                if (item == 8) {
                    imageView.setImageBitmap(photoFilters1.sixteen(ImageEditorActivitys.this, bit));
                }
                if (item == 9) {
                    imageView.setImageBitmap(photoFilters1.fifteen(ImageEditorActivitys.this, bit));
                }

                if (item == 10) {
                    imageView.setImageBitmap(photoFilters1.three(ImageEditorActivitys.this, bit));
                }
                if (item == 11) {
                    imageView.setImageBitmap(photoFilters1.four(ImageEditorActivitys.this, bit));
                }

                if (item == 12) {
                    imageView.setImageBitmap(photoFilters1.seven(ImageEditorActivitys.this, bit));
                }
                if (item == 13) {
                    imageView.setImageBitmap(photoFilters1.fourteen(ImageEditorActivitys.this, bit));
                }

                if (item == 14) {
                    imageView.setImageBitmap(photoFilters1.thirteen(ImageEditorActivitys.this, bit));
                }
                if (item == 15) {
                    imageView.setImageBitmap(photoFilters1.nine(ImageEditorActivitys.this, bit));
                }

                if (item == 16) {
                    imageView.setImageBitmap(photoFilters1.one(ImageEditorActivitys.this, bit));
                }
                if (item == 17) {
                    imageView.setImageBitmap(PhotoFilters.blur(ImageEditorActivitys.this, bit));
                }
            }
        });
        recyclerView_frames.setAdapter(imageFilterAdapters);
        StickerAdapters stickerAdapters = new StickerAdapters(this, stickerArrayList, new StickerAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(StickerCatgoies item) {
                // A category tap lists the asset folder named by the category and pairs each file
                // name with that category name in a StickerCatgoies item.
                stickerArray = new ArrayList<>();
                try {
                    String[] assets = assetManager.list(item.getName());
                    for (int i = 0; i < assets.length; i++) {
                        StickerCatgoies stickerItem = new StickerCatgoies(assets[i], item.getName());
                        stickerArray.add(stickerItem);
                    }
                    baseStickerAdapters = new BaseStickerAdapters(ImageEditorActivitys.this, stickerArray);
                    // Shows the stickers in a 4-column grid dialog, expanded, with a 100 px top
                    // margin. The dialog is kept in the static field. If listing throws, no dialog
                    // opens.
                    dialog = DialogPlus.newDialog(ImageEditorActivitys.this).setAdapter(baseStickerAdapters).setMargin(0, 100, 0, 0).setBackgroundColorResId(R.color.dailog).setContentHolder(new GridHolder(4)).setExpanded(true).create();
                    dialog.show();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerview_sticker.setAdapter(stickerAdapters);
        // Starts the overlay at 0.2 alpha to match progress 20, since the listener maps progress
        // to progress / 100, for example 50 to 0.5.
        imageview_overlay.setAlpha(0.2f);
        seekBar_ov.setProgress(20);
        seekBar_ov.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                imageview_overlay.setAlpha(progress / 100.f);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Set before the listener is attached, so no filter is applied at start. 100 is the
        // neutral point of setBrightness.
        seekBar.setProgress(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Replaces the image view's colour filter on every change, so brightness does not
                // build up. For example, progress 130 gives a white layer with alpha 76.
                imageView.setColorFilter(setBrightness(progress));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Corner controls for stickerView: delete at top left, scale at bottom right and
        // horizontal flip at top right.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_close_white_18dp),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_scale_white_18dp),
                BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_flip_white_18dp),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        List<BitmapStickerIcon> icons = Arrays.asList(deleteIcon, zoomIcon, flipIcon);
        stickerView.setIcons(icons);
        // Stickers stay movable, and constrained mode is enabled in the sticker library.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        sticker = new TextSticker(this);
        sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        sticker.setText("Hello, world!");
        sticker.setTextColor(Color.BLACK);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        sticker.resizeText();

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(com.xiaopo.flying.sticker.Sticker sticker) {
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull com.xiaopo.flying.sticker.Sticker sticker) {
                // Re-placing a tapped text sticker with itself and invalidating forces it to
                // redraw.
                if (sticker instanceof TextSticker) {
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(@NonNull com.xiaopo.flying.sticker.Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");

            }

            @Override
            public void onStickerDragFinished(@NonNull com.xiaopo.flying.sticker.Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");

            }

            @Override
            public void onStickerTouchedDown(@NonNull com.xiaopo.flying.sticker.Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull com.xiaopo.flying.sticker.Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull com.xiaopo.flying.sticker.Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull com.xiaopo.flying.sticker.Sticker sticker) {
                // A double tap on any sticker calls Toggle on the sticker view.
                stickerView.Toggle();
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            }
        });

        // Built up front so that onBackPressed can show it at once.
        exitDialog();

        LinearLayout adContainerView = findViewById(R.id.ad_view_container);
        // Ads load only with a connection and ad consent. Otherwise admobInterstitial stays null,
        // and showAd does nothing.
        if (MyApplication.getInstance().isInternetAvailable() && MyApplication.getInstance().googleMobileAdsConsentManager.canRequestAds()) {
            new AdmobBanner(this, adContainerView);
            loadInterstitialAd();
        }
    }

    /**
     * Loads the starting photo into bit and real. The "direct" and "gallery" cases log read
     * failures, and the editor then closes with a toast and onCreate stops. Any other value of
     * check turns a failure into a RuntimeException. check must not be null here, because equals
     * is called on it.
     */
    public final void checkImage(ImageView imageView) {
        if (check.equals("direct")) {
            try {
                bit = MediaStore.Images.Media.getBitmap(getContentResolver(), receivedUri);
            } catch (IOException e) {
                e.printStackTrace();

            }
        } else if (check.equals("gallery")) {
            try {
                bit = MediaStore.Images.Media.getBitmap(getContentResolver(), ImageSelectActivitys.selectedImageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                bit = MediaStore.Images.Media.getBitmap(getContentResolver(), ImageSelectActivitys.selectedImageUri);

            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        if (bit == null) {
            Toast.makeText(this, "Can't open this image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        imageView.setImageBitmap(bit);
        real = bit;
    }

    /**
     * Binds each view field by id and sets up the photo_editor_view text layer. Both layouts need
     * these ids, since later calls use the fields without null checks.
     */
    public void findViewById() {
        imageView = findViewById(R.id.imageview);
        imageview_frame = findViewById(R.id.imageview_frame);
        imageview_overlay = findViewById(R.id.imageview_overlay);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView_overlay = findViewById(R.id.recyclerview_overlay);
        recyclerView_frames = findViewById(R.id.recyclerview_frame);
        recyclerview_sticker = findViewById(R.id.recyclerview_sticker);
        rl_frame = findViewById(R.id.rl_frame);
        rl_gallery = findViewById(R.id.rl_gallery);
        rl_filter = findViewById(R.id.rl_filter);
        rl_text = findViewById(R.id.rl_text);
        rl_sticker = findViewById(R.id.rl_sticker);
        rl_cancel = findViewById(R.id.rl_cancel);
        img_cancel = findViewById(R.id.img_cancel);
        rl_flip = findViewById(R.id.rl_flip);
        rl_overlay = findViewById(R.id.rl_overlay);
        relative_ov = findViewById(R.id.relative_ov);
        rl_brightness = findViewById(R.id.rl_brightness);
        linearLayout = findViewById(R.id.linear_below);
        relativeLayout_brightness = findViewById(R.id.relative_brightness);
        seekBar = findViewById(R.id.seekbar);
        seekBar_ov = findViewById(R.id.seekbar_ov);
        stickerView = findViewById(R.id.stickerview);
        img_frame = findViewById(R.id.img_frame);
        img_gallery = findViewById(R.id.img_gallery);
        img_filter = findViewById(R.id.img_filter);
        img_text = findViewById(R.id.img_text);
        img_sticker = findViewById(R.id.img_sticker);
        img_brightness = findViewById(R.id.img_brightness);
        img_flip = findViewById(R.id.img_flip);
        img_overlay = findViewById(R.id.img_overlay);
        txt_frame = findViewById(R.id.txt_frame);
        txt_gallery = findViewById(R.id.txt_gallery);
        txt_filter = findViewById(R.id.txt_filter);
        txt_text = findViewById(R.id.txt_text);
        txt_sticker = findViewById(R.id.txt_sticker);
        txt_brightness = findViewById(R.id.txt_brightness);
        txt_flip = findViewById(R.id.txt_flip);
        txt_overlay = findViewById(R.id.txt_overlay);
        toolbar = findViewById(R.id.toolbar);
        txt_name = findViewById(R.id.txt_name);
        photo_editor_view = findViewById(R.id.photo_editor_view);
        // Six corner controls for photo_editor_view text. Rotate shares the bottom-right spot and
        // ZoomIconEventt with zoom, and edit shares the top-right spot with flip.
        BitmapStickerrIconn deleteIcon = new BitmapStickerrIconn(ContextCompat.getDrawable(ImageEditorActivitys.this,
                R.drawable.ic_outline_close),
                BitmapStickerIcon.LEFT_TOP, "REMOVE");
        deleteIcon.setIconEvent(new DeleteIconEventt());

        BitmapStickerrIconn zoomIcon = new BitmapStickerrIconn(ContextCompat.getDrawable(ImageEditorActivitys.this,
                R.drawable.ic_outline_scale),
                BitmapStickerIcon.RIGHT_BOTOM, "ZOOM");
        zoomIcon.setIconEvent(new ZoomIconEventt());

        BitmapStickerrIconn flipIcon = new BitmapStickerrIconn(ContextCompat.getDrawable(ImageEditorActivitys.this,
                R.drawable.ic_outline_flip),
                BitmapStickerIcon.RIGHT_TOP, "FLIP");
        flipIcon.setIconEvent(new FlipHorizontallyEventt());

        BitmapStickerrIconn rotateIcon = new BitmapStickerrIconn(ContextCompat.getDrawable(ImageEditorActivitys.this,
                R.drawable.ic_outline_rotate),
                BitmapStickerIcon.RIGHT_BOTOM, "ROTATE");
        rotateIcon.setIconEvent(new ZoomIconEventt());

        BitmapStickerrIconn editIcon = new BitmapStickerrIconn(ContextCompat.getDrawable(ImageEditorActivitys.this,
                R.drawable.ic_outline_edit),
                BitmapStickerIcon.RIGHT_TOP, "EDIT");
        editIcon.setIconEvent(new EditTextIconEvent());

        BitmapStickerrIconn alignIcon = new BitmapStickerrIconn(ContextCompat.getDrawable(ImageEditorActivitys.this,
                R.drawable.ic_outline_center),
                BitmapStickerIcon.LEFT_BOTTOM, "ALIGN_HORIZONTALLY");
        alignIcon.setIconEvent(new AlignHorizontallyEvent());

        // Any exception while configuring the text layer is shown as a toast instead of stopping
        // the activity.
        try {
            photo_editor_view.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, editIcon, rotateIcon, alignIcon));
            photo_editor_view.setLocked(false);
            photo_editor_view.setConstrained(true);
        } catch (Exception ex) {
            Toast.makeText(this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        photo_editor_view.setOnStickerOperationListener(new StickerVieww.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Stickerr sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Stickerr sticker) {
                // A tapped text sticker is recoloured red and then re-placed so the change is
                // drawn.
                if (sticker instanceof PTextView) {
                    ((PTextView) sticker).setTextColor(Color.RED);
                    photo_editor_view.replace(sticker);
                    photo_editor_view.invalidate();
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Stickerr sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Stickerr sticker) {

            }

            @Override
            public void onStickerTouchedDown(@NonNull Stickerr sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Stickerr sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Stickerr sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Stickerr sticker) {
                // Double-tapping text hides that sticker, clears the handled sticker and opens
                // TextFragment prefilled with its current text.
                if (sticker instanceof PTextView) {
                    sticker.setShow(false);
                    photo_editor_view.setHandlingSticker(null);
                    textEditorDialogFragment = TextFragment.show(ImageEditorActivitys.this, ((PTextView) sticker).getPolishText());
                    textEditor = new TextFragment.TextEditor() {
                        @Override
                        public void onDone(Text polishText) {
                            if (polishText != null) {
                                // Removes photo_editor_view's last handled sticker before adding
                                // the edited copy, so an edit replaces the text instead of
                                // duplicating it. Returning null keeps the hidden sticker and
                                // shows a toast.
                                photo_editor_view.getStickers().remove(photo_editor_view.getLastHandlingSticker());
                                photo_editor_view.addSticker(new PTextView(ImageEditorActivitys.this, polishText));
                                photo_editor_view.setLocked(false);
                            } else {
                                Toast.makeText(ImageEditorActivitys.this, "Please Write Something...", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onBackButton() {
                            // Going back without finishing shows the hidden sticker again
                            // unchanged.
                            photo_editor_view.showLastHandlingSticker();
                        }
                    };
                    textEditorDialogFragment.setOnTextEditorListener(textEditor);
                }
            }

            @Override
            public void onStickerTouchOutside() {

            }

            @Override
            public void onTouchDownForBeauty(float x, float y) {

            }

            @Override
            public void onTouchDragForBeauty(float x, float y) {

            }

            @Override
            public void onTouchUpForBeauty(float x, float y) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_frame) {
            // Also slides the button row away. Frames, filter and sticker taps all go through this
            // same helper.
            animateRecyclerViewIn(recyclerView);

            txt_name.setText("Frames");
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView_frames.setVisibility(View.GONE);
            recyclerview_sticker.setVisibility(View.GONE);
            relativeLayout_brightness.setVisibility(View.GONE);
            relative_ov.setVisibility(View.GONE);
            recyclerView_overlay.setVisibility(View.GONE);
            rl_cancel.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.rl_gallery) {
            recyclerView.setVisibility(View.GONE);
            recyclerView_overlay.setVisibility(View.GONE);
            recyclerView_frames.setVisibility(View.GONE);
            recyclerview_sticker.setVisibility(View.GONE);
            relative_ov.setVisibility(View.GONE);
            relativeLayout_brightness.setVisibility(View.GONE);
            rl_cancel.setVisibility(View.GONE);
            str = "btn_gallery";

            // Either asks for storage permission or, when it is already granted, opens the system
            // picker at once.
            isStoragePermissionGranted();
        } else if (v.getId() == R.id.rl_filter) {
            txt_name.setText("Filter");
            animateRecyclerViewIn(recyclerView_frames);

            recyclerView_frames.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            recyclerView_overlay.setVisibility(View.GONE);
            relative_ov.setVisibility(View.GONE);
            recyclerview_sticker.setVisibility(View.GONE);
            relativeLayout_brightness.setVisibility(View.GONE);
            rl_cancel.setVisibility(View.VISIBLE);
            // Captures the image as now displayed as the base for filters 1 to 17. The cast holds
            // because every image set on this view goes through setImageBitmap.
            bit = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            // Ignores repeated filter taps for 1000 ms.
            rl_filter.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl_filter.setEnabled(true);
                }
            }, 1000);
        } else if (v.getId() == R.id.rl_overlay) {
            txt_name.setText("Overlay");
            animateRecyclerViewIn(recyclerView_overlay);

            // Resets the overlay to the default overlay image each time the panel opens.
            imageview_overlay.setImageResource(R.drawable.img_overlay);
            recyclerView.setVisibility(View.GONE);
            recyclerView_frames.setVisibility(View.GONE);
            recyclerview_sticker.setVisibility(View.GONE);
            relativeLayout_brightness.setVisibility(View.GONE);
            relative_ov.setVisibility(View.VISIBLE);
            recyclerView_overlay.setVisibility(View.VISIBLE);
            rl_cancel.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.rl_text) {
            recyclerView_overlay.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            recyclerView_frames.setVisibility(View.GONE);
            recyclerview_sticker.setVisibility(View.GONE);
            relative_ov.setVisibility(View.GONE);
            relativeLayout_brightness.setVisibility(View.GONE);
            rl_cancel.setVisibility(View.GONE);
            // Unlocks the text layer, which saving locks, before opening the text editor.
            photo_editor_view.setLocked(false);
            openTextFragment();
        } else if (v.getId() == R.id.rl_sticker) {
            txt_name.setText("Stickers");
            animateRecyclerViewIn(recyclerview_sticker);

            recyclerview_sticker.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            recyclerView_overlay.setVisibility(View.GONE);
            recyclerView_frames.setVisibility(View.GONE);
            relative_ov.setVisibility(View.GONE);
            relativeLayout_brightness.setVisibility(View.GONE);
            rl_cancel.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.img_cancel) {
            // Closes every panel and slides the button row back in.
            recyclerView.startAnimation(upToBottomAnimation);
            recyclerView_frames.setVisibility(View.GONE);
            HorizontalScrollView line = findViewById(R.id.line);
            line.startAnimation(bottomToUpAnimation);
            line.setVisibility(View.VISIBLE);
            recyclerView_overlay.setVisibility(View.GONE);
            recyclerView.startAnimation(upToBottomAnimation);
            recyclerView.setVisibility(View.GONE);
            rl_cancel.setVisibility(View.GONE);
            relative_ov.setVisibility(View.GONE);
            relativeLayout_brightness.setVisibility(View.GONE);
            recyclerview_sticker.setVisibility(View.GONE);
        } else if (v.getId() == R.id.rl_brightness) {
            txt_name.setText("Brightness");
            // The brightness panel has no strip, so the row is hidden here directly rather than
            // through animateRecyclerViewIn.
            line = findViewById(R.id.line);
            line.startAnimation(upToBottomAnimation);
            line.setVisibility(View.GONE);
            recyclerView_overlay.setVisibility(View.GONE);
            relativeLayout_brightness.startAnimation(bottomToUpAnimation);
            relativeLayout_brightness.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            recyclerView_frames.setVisibility(View.GONE);
            relative_ov.setVisibility(View.GONE);
            recyclerview_sticker.setVisibility(View.GONE);
            rl_cancel.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.rl_flip) {
            recyclerView.setVisibility(View.GONE);
            recyclerView_frames.setVisibility(View.GONE);
            recyclerView_overlay.setVisibility(View.GONE);
            relative_ov.setVisibility(View.GONE);
            recyclerview_sticker.setVisibility(View.GONE);
            relativeLayout_brightness.setVisibility(View.GONE);
            rl_cancel.setVisibility(View.GONE);
            // real, the unfiltered source, is flipped as well as the displayed image, so choosing
            // filter 0 later keeps the flip.
            real = flip(real, 2);
            // Mirrors whatever is shown now, keeping the current filter. bit keeps the unflipped
            // copy until the filter panel next recaptures it.
            bit = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            imageView.setImageBitmap(flip(bit, 2));
        }
    }

    /**
     * Opens TextFragment for new text. onDone adds a PTextView built from the result, and null
     * brings a toast. Going back pops the back stack only while the text layer has no stickers.
     */
    public void openTextFragment() {
        textEditorDialogFragment = TextFragment.show(this);
        textEditor = new TextFragment.TextEditor() {
            @Override
            public void onDone(Text polishText) {
                if (polishText != null) {
                    photo_editor_view.addSticker(new PTextView(getApplicationContext(), polishText));
                } else {
                    Toast.makeText(ImageEditorActivitys.this, "Please Write Something...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBackButton() {
                if (photo_editor_view.getStickers().isEmpty()) {
                    getFragmentManager().popBackStack();
                }
            }
        };
        textEditorDialogFragment.setOnTextEditorListener(textEditor);

    }

    @Override
    public void onBackPressed() {

        if (exit != null) {
            exit.show();
        } else {
            finish();
        }
    }

    /**
     * Builds a bottom sheet asking whether to discard the design. Yes returns to
     * ImageSelectActivitys and finishes this screen, while No only dismisses the sheet. Any
     * exception here is swallowed, which can leave exit only partly set up.
     */
    public void exitDialog() {
        try {
            exit = new BottomSheetDialog(this);

            exit.setCancelable(true);
            exit.setContentView(R.layout.bottom_open_layout);
            Objects.requireNonNull(exit.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            TextView txt_detail_exit = exit.findViewById(R.id.txt_exite);
            // txt_exit and txt_yes both look up btn_yes, so the same view gets the discard text
            // and the yes action.
            TextView txt_exit = exit.findViewById(R.id.btn_yes);
            txt_exit.setText(getString(R.string.discard));
            txt_detail_exit.setText(R.string.are_you_sure_you_want_to_discard_current_design);
            // The window takes 90% of each screen dimension. For example, a 1080 px wide screen
            // gives 972 px.
            int screenWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
            int screenHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.90);
            exit.getWindow().setLayout(screenWidth, screenHeight);
            TextView txt_yes = exit.findViewById(R.id.btn_yes);
            txt_yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    exit.dismiss();
                    startActivity(new Intent(ImageEditorActivitys.this, ImageSelectActivitys.class));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            // Runs 2000 ms after the activity has been asked to finish and only
                            // resets this flag.
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            });
            View btn_no = exit.findViewById(R.id.btn_no);
            btn_no.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    exit.dismiss();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs after the system picker returns. Only RESULT_OK is handled.
     */
    private void onImagePicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            selectedImageUri = result.getData().getData();
            // Set before the URI is checked, so check becomes "gallery" even when the result has
            // no URI.
            check = "gallery";
            if (selectedImageUri != null) {
                try {
                    // A successful read replaces both the displayed image and real, dropping
                    // earlier filters and flips. An IOException keeps the current image.
                    bit = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    imageView.setImageBitmap(bit);
                    real = bit;

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Above 100 a white overlay lightens the image, below 100 a black overlay darkens it.
    public static PorterDuffColorFilter setBrightness(int progress) {
        // The alpha scales linearly with integer division. For example, 150 gives 50 * 255 / 100 =
        // 127 white, 40 gives 60 * 255 / 100 = 153 black, and 100 gives alpha 0, no change.
        if (progress >= 100) {
            int value = (progress - 100) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            int value = (100 - progress) * 255 / 100;
            // SRC_ATOP limits the black layer to the image's opaque pixels, while the white layer
            // uses SRC_OVER.
            return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Android 13 (TIRAMISU) and later ask for READ_MEDIA_IMAGES, and older versions ask for both
     * external-storage permissions. Returns true when a request was made and false when permission
     * was already held and the picker was launched.
     */
    public boolean isStoragePermissionGranted() {
        String[] permissions = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? new String[]{android.Manifest.permission.READ_MEDIA_IMAGES} : new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

        if (!permissionManager.hasPermissions(permissions)) {
            permissionManager.requestPermissions(permissions);
            return true;
        }
        permissionGranted();
        return false;
    }

    public void permissionGranted() {
        // An ACTION_GET_CONTENT request for any image type, sent through startActivityIntent so
        // the result reaches onImagePicked.
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityIntent.launch(i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to PermissionManager, which decides what follows a grant or denial.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int nID = menuItem.getItemId();
        // Every selected item's title is overwritten with the app name.
        menuItem.setTitle(getString(R.string.app_name));

        if (nID == android.R.id.home) {
            onBackPressed();
        } else if (nID == R.id.save) {
            // Locks the text layer before saving, then saves, then tries to show an interstitial.
            photo_editor_view.setLocked(true);
            saveImage();
            showAd();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * On Android Q and later a MediaStore entry is inserted under DCIM/<app name>, named by the
     * current timestamp. The stream opened on it is closed unwritten. In every case the image itself
     * goes to the file from FileUtils.getNewFile.
     */
    public final void saveImage() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The display name is the local time in yyyyMMdd_HHmmss form plus ".jpg".
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, timeStamp + ".jpg");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + getResources().getString(R.string.app_name));
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                resolver.openOutputStream(imageUri).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            fileFinal = FileUtils.getNewFile(this, getString(R.string.app_name));
        } else {
            fileFinal = FileUtils.getNewFile(this, getString(R.string.app_name));
        }

        if (fileFinal != null) {
            // Renders stickerView into the file, then opens the save screen and closes the editor.
            stickerView.save(fileFinal);
            Intent intent = new Intent(this, ImageSaveActivitys.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            Toast.makeText(this, "Image saved", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Without a target file, the editor stays open and only shows a toast.
            Toast.makeText(this, "the file is null", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Type 1 flips vertically, type 2 flips horizontally, and any other type returns null. The
     * result is a new filtered bitmap of the same size, so the caller must replace its reference.
     */
    public static Bitmap flip(Bitmap src, int type) {
        Matrix matrix = new Matrix();

        if (type == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 2) {
            // A scale of -1 on x mirrors the image left to right, and createBitmap applies the
            // matrix around the bitmap's own bounds.
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Staggers the visible items of the strip in, then slides the whole strip up and hides the
     * button row. It also overwrites the shared linearLayoutManager field, and any exception is
     * ignored.
     */
    public final void animateRecyclerViewIn(RecyclerView recyclerView) {
        try {
           linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                // Before the first layout, both positions are NO_POSITION, -1. The loop then runs
                // once for -1, and the null view is skipped.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                int delayMillis = 100;
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    View viewToAnimate = linearLayoutManager.findViewByPosition(i);
                    if (viewToAnimate != null) {
                        // Each item starts 500 px lower and fully transparent, then rises over 500
                        // ms, waiting 100 ms per place after the first visible item. For example,
                        // the third item starts after 200 ms.
                        viewToAnimate.setTranslationY(500);
                        viewToAnimate.setAlpha(0f);

                        viewToAnimate.animate()
                                .translationY(0f)
                                .alpha(1f)
                                .setStartDelay((i - firstVisibleItemPosition) * delayMillis)
                                .setDuration(500)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();
                    }
                }
            }
            recyclerView.startAnimation(bottomToUpAnimation);
            line = findViewById(R.id.line);
            line.startAnimation(upToBottomAnimation);
            line.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stays null until loadInterstitialAd runs, which happens only when the ad conditions in
     * onCreate pass.
     */
    public AdmobInterstitial admobInterstitial;

    public final void loadInterstitialAd() {
        admobInterstitial = new AdmobInterstitial(this, this, new AdmobInterstitial.MyInterstitialAdListener() {
            @Override
            public void OnAdLoaded() {

            }

            @Override
            public void OnAdDismissed() {
                // Loads a fresh ad after each dismissal so that a later save has one ready.
                loadInterstitialAd();
            }

            @Override
            public void OnAdFailedToLoad() {

            }

            @Override
            public void OnAdFailedToShowContent() {

            }
        });
        admobInterstitial.loadAdmobInterstitial(getString(R.string.admob_interstitial));
    }

    /**
     * Shows an ad only with a connection and a loaded ad. Otherwise saving goes on without one.
     */
    public final void showAd() {
        if (MyApplication.getInstance().isInternetAvailable()) {
            if (admobInterstitial != null && admobInterstitial.isAdLoaded()) {
                admobInterstitial.showAdmobInterstitial();
            }
        }
    }

}
