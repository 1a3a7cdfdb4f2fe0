/*
 * Binds each Frames entry of one asset folder to a strip cell, decoding the image from the app's
 * assets at folder/images on each bind. A tap sends that same bitmap to one of two static
 * ImageViews of ImageEditorActivitys, chosen by the folder name. The static asset helper here also
 * serves BaseStickerAdapters.
 */
package com.pelvelin.uscc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelin.uscc.R;
import com.pelvelin.uscc.activitys.ImageEditorActivitys;
import com.pelvelin.uscc.model.Frames;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * A strip cell per image of an asset folder. A tap shows that image on the editor's overlay
 * when the folder is overlay_imgs, else on its frame.
 */
public class FramesAdapters extends RecyclerView.Adapter<FramesAdapters.Holder> {
    private final Activity activity;
    private final ArrayList<Frames> frames;
    private final String folder;

    public FramesAdapters(Activity activity, ArrayList<Frames> frames, String folder) {
        this.activity = activity;
        this.frames = frames;
        this.folder = folder;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Decoded again on every bind, including when a scrolled-away cell comes back.
        Bitmap bitmap = asset(activity, folder + "/" + frames.get(position).getImages());
        holder.image.setImageBitmap(bitmap);
        // The folder must equal overlay_imgs exactly; any other folder targets imageview_frame,
        // and the chosen static view must exist when tapped.
        holder.image.setOnClickListener(v -> (folder.equals("overlay_imgs")
                ? ImageEditorActivitys.imageview_overlay : ImageEditorActivitys.imageview_frame).setImageBitmap(bitmap));
    }

    // The picture at that path of the app's assets.
    static Bitmap asset(Context context, String path) {
        // try-with-resources closes the stream. A missing asset surfaces as UncheckedIOException,
        // while data BitmapFactory cannot decode gives null.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            // The item_frame root must itself be an ImageView, or this cast fails.
            image = (ImageView) view;
        }
    }
}
