/*
 * Backs an AdapterView with one image cell per StickerCatgoies entry, loading each picture from
 * the app's assets at name/images through FramesAdapters.asset. A tap uses the editor's static
 * stickerView and dialog, so both must be set by the time a cell is tapped.
 */
package com.pelvelin.uscc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvelin.uscc.R;
import com.pelvelin.uscc.activitys.ImageEditorActivitys;
import com.pelvelin.uscc.model.StickerCatgoies;
import com.xiaopo.flying.sticker.DrawableSticker;

import java.util.ArrayList;

// One category's sticker grid; a tap adds the picture to the editor's sticker view and closes the dialog.
public class BaseStickerAdapters extends BaseAdapter {
    private final Context context;
    private final ArrayList<StickerCatgoies> stickers;

    public BaseStickerAdapters(Context context, ArrayList<StickerCatgoies> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; its image and click listener are replaced below so
        // it matches the new position.
        ImageView cell = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
        StickerCatgoies item = stickers.get(position);
        // Decoded on every getView call; an unreadable asset throws UncheckedIOException from
        // asset.
        Bitmap bitmap = FramesAdapters.asset(context, item.getName() + "/" + item.getImages());
        cell.setImageBitmap(bitmap);
        cell.setOnClickListener(v -> {
            // Wraps the same bitmap the cell shows, so the tap adds exactly what the user sees.
            ImageEditorActivitys.stickerView.addSticker(new DrawableSticker(new BitmapDrawable(context.getResources(), bitmap)));
            ImageEditorActivitys.dialog.dismiss();
        });
        return cell;
    }
}
