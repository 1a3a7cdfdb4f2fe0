/*
 * Fills MyCreationActivitys' grid from a list of file paths, decoding each picture at reduced
 * size. A tap on the image passes its path and a new FullImageFragments to the activity's
 * showFragment. The delete button removes the MyApplication FilePathStrings entry at the holder's
 * current position, by content uri from Android 10 (Q) on or by file path before. It then calls
 * notifyAdapter. Deletion relies on FilePathStrings and filePaths sharing the same order.
 */
package com.pelvelin.uscc.adapter;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelin.uscc.R;
import com.pelvelin.uscc.Singleton.MyApplication;
import com.pelvelin.uscc.activitys.MyCreationActivitys;
import com.pelvelin.uscc.fragment.FullImageFragments;
import com.pelvelin.uscc.model.FilePaths;

import java.io.File;
import java.util.ArrayList;

/** A grid cell per saved picture: a tap shows it full screen, the corner button deletes it. */
public class SaveAdapters extends RecyclerView.Adapter<SaveAdapters.ViewHolder> {
    private final MyCreationActivitys activity;
    private final ArrayList<FilePaths> filePaths;

    public SaveAdapters(MyCreationActivitys activity, ArrayList<FilePaths> filePaths) {
        this.activity = activity;
        this.filePaths = filePaths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = filePaths.get(position).getPath();
        // Decoded at about 300px on its short side.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: 4000x3000 gives 3000 / 300 = 10, which the decoder rounds down to 8, a 375px
        // short side. Anything under 600px on its short side gives 0 or 1, which max turns into 1,
        // full size.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 300);
        options.inJustDecodeBounds = false;
        holder.image.setImageBitmap(BitmapFactory.decodeFile(path, options));
        // The path is captured at bind time, so a rebind gives the cell a fresh listener.
        holder.image.setOnClickListener(v -> activity.showFragment(new FullImageFragments(), path));
        holder.delete.setOnClickListener(v -> {
            // The entry at the same position: a content uri on Android 10 and later, a path before.
            String entry = String.valueOf(MyApplication.getInstance().FilePathStrings.get(holder.getAdapterPosition()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.getContentResolver().delete(Uri.parse(entry), null, null);
            } else {
                new File(entry).delete();
            }
            // The activity reloads the list and refreshes the grid.
            activity.notifyAdapter();
        });
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_creation);
            delete = itemView.findViewById(R.id.img_delete);
        }
    }
}
