package com.pelvelin.uscc.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    /**
     * A new file in DCIM/folderName named by the time, as saveImage() names its MediaStore entry;
     * null when the folder can't be made.
     */
    public static File getNewFile(Context context, String folderName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folderName);
        // mkdirs() also returns false when the folder already exists, so isDirectory() is tested
        // first.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // Names go down to the second, so two calls within one second return the same file.
        return new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
    }
}
