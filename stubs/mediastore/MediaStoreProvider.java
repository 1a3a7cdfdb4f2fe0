/*
 * Stands in for Android's MediaStore provider (authority "media"), which Robolectric lacks: image
 * rows in SQLite (table images), each with its file at relative_path + _display_name under
 * external storage (default relative_path Pictures/). The manifest does not name it; tests and the start class register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media"). Collection uris are like
 * content://media/external/images/media (or external_primary), rows add /ID.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {
    // The columns kept; others in inserted or updated values are dropped.
    private static final String[] COLUMNS = {"_display_name", "mime_type", "relative_path", "title",
            "description", "datetaken", "date_added", "date_modified", "is_pending", "_data"};

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = getContext().openOrCreateDatabase("media.db", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS images (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + String.join(", ", COLUMNS) + ")");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = known(values);
        String dir = row.getAsString("relative_path");
        if (dir == null) {
            dir = Environment.DIRECTORY_PICTURES;
        }
        if (!dir.endsWith("/")) {
            dir += "/";
        }
        long now = System.currentTimeMillis();
        String name = row.getAsString("_display_name");
        if (name == null) {
            name = now + ".jpg";
        }
        row.put("relative_path", dir);
        row.put("_display_name", name);
        // Under the public directory of relative_path's first folder, where FileUtils.getNewFile writes.
        int slash = dir.indexOf('/');
        File file = new File(Environment.getExternalStoragePublicDirectory(dir.substring(0, slash)), dir.substring(slash + 1) + name);
        row.put("_data", file.getPath());
        // Only datetaken gets a default here; the platform provider also fills date_added itself.
        if (row.get("datetaken") == null) {
            row.put("datetaken", now);
        }
        return ContentUris.withAppendedId(uri, db.insert("images", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", known(values), where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor c = query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        }
        return db.delete("images", where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // For a collection uri this opens the first row's file, where the platform provider
        // expects a single-item uri.
        String path = column(uri, "_data");
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // A collection gives null here; the platform returns vnd.android.cursor.dir/image for the
        // images collection.
        return id(uri) == null ? null : column(uri, "mime_type");
    }

    private String column(Uri uri, String column) {
        try (Cursor c = query(uri, new String[]{column}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static ContentValues known(ContentValues values) {
        ContentValues row = new ContentValues();
        for (String column : COLUMNS) {
            if (values.containsKey(column)) {
                row.putObject(column, values.get(column));
            }
        }
        return row;
    }

    // The row id of a single-row uri (.../media/ID), null for a collection.
    private static String id(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? last : null;
    }

    private static String where(Uri uri, String selection) {
        return id(uri) == null ? selection : DatabaseUtils.concatenateWhere(selection, "_id=?");
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        return id(uri) == null ? selectionArgs : DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{id(uri)});
    }
}
