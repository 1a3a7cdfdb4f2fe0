/*
 * Binds a list of sticker categories to RecyclerView rows, each showing the entry's image resource
 * and its name. A tap on a row is passed to the listener with that row's entry. The adapter keeps
 * the list reference it was given, so getItemCount and onBindViewHolder both read that same list.
 */
package com.pelvelin.uscc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelin.uscc.R;
import com.pelvelin.uscc.model.StickerCatgoies;

import java.util.ArrayList;

// The horizontal strip of sticker categories.
public class StickerAdapters extends RecyclerView.Adapter<StickerAdapters.Holder> {
    private final Context context;
    /**
     * This is the caller's list, not a copy, so any change to it must be followed by a notify call
     * on this adapter.
     */
    private final ArrayList<StickerCatgoies> categories;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(StickerCatgoies item);
    }

    public StickerAdapters(Context context, ArrayList<StickerCatgoies> categories, OnItemClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_sticker_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StickerCatgoies item = categories.get(position);
        holder.image.setImageResource(item.getStickerImage());
        holder.name.setText(item.getStickerName());
        // The lambda captures the item bound here, so a recycled holder gets a new listener on
        // each bind. The listener is called without a null check, so it must be non-null.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_sticker_category);
            name = view.findViewById(R.id.tv_sticker_category);
        }
    }
}
