/*
 * Shows a ready-made list of bitmaps, one per item_filter cell, and passes the tapped cell's
 * adapter position to the listener given at construction. What the position stands for is left to
 * that listener. The list is read at bind time, so changes to it show after the adapter is
 * notified.
 */
package com.pelvelin.uscc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvelin.uscc.R;
import java.util.ArrayList;

// Horizontal strip of filter thumbnails; a tap reports the thumbnail's position.
public class ImageFilterAdapters extends RecyclerView.Adapter<ImageFilterAdapters.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int item);
    }

    private final Context context;
    private final ArrayList<Bitmap> bitmaps;
    private final OnItemClickListener listener;

    public ImageFilterAdapters(Context context, ArrayList<Bitmap> bitmaps, OnItemClickListener listener) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Only the image changes on bind; the click listener is set once per holder because it
        // reads the position at tap time.
        holder.image.setImageBitmap(bitmaps.get(position));
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    /**
     * Non-static so the holder can reach the adapter's listener.
     */
    class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View v) {
            super(v);
            image = v.findViewById(R.id.iv_filter);
            // getAdapterPosition is read at tap time, so it follows items that have shifted. For a
            // holder whose position is pending it returns NO_POSITION (-1), and that value is
            // passed on as it is.
            v.setOnClickListener(view -> listener.onItemClick(getAdapterPosition()));
        }
    }
}
