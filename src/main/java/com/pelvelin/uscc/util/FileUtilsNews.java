package com.pelvelin.uscc.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FileUtilsNews {

    /** The file path (_data column) of a MediaStore content uri, or null. */
    public static String getPath(Context context, Uri uri) {
        // Only the first row is read. Null is returned when the query gives no cursor or no rows.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
