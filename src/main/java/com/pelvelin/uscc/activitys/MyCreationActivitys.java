/*
 * Lists the images this app has saved under DCIM/<app name> in a two-column grid. After a storage
 * permission check, MyAsyncTasks gathers the entries off the main thread: on Android 10 and later
 * it queries MediaStore, and on older versions it lists the folder and sorts it newest first. The
 * results fill both filePaths, which feeds SaveAdapters, and the shared
 * MyApplication.FilePathStrings list, kept in the same order. onPostExecute then builds the grid
 * and the empty-state text. notifyAdapter reruns the whole load, and showFragment stacks a
 * fragment that receives a PATH argument.
 */
package com.pelvelin.uscc.activitys;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvelin.uscc.GridSpacingItemDecoration;
import com.pelvelin.uscc.PermissionManager;
import com.pelvelin.uscc.R;
import com.pelvelin.uscc.Singleton.MyApplication;
import com.pelvelin.uscc.adapter.SaveAdapters;
import com.pelvelin.uscc.model.FilePaths;
import com.pelvelin.uscc.util.FileUtilsNews;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MyCreationActivitys extends AppCompatActivity {
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public File[] listFile;
    /**
     * Raw list of FilePaths items; each load replaces it with a new list before filling it.
     */
    public ArrayList filePaths = new ArrayList();
    public TextView txt_data;
    public SaveAdapters adapter;
    public PermissionManager permissionManager;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creations);
        findIds();
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        this.toolbar.setTitle(getString(R.string.app_name));

        permissionManager = new PermissionManager(this);

        // spanCount, spacing and includeEdge are field initializers declared further down, so they
        // already hold 2, 20 and true here.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        // Either outcome leads to one load at start-up: with permissions held, the check starts
        // the task itself and returns false; without them, it requests them, returns true, and the
        // task starts here.
        if (isStoragePermissionGranted()) {
            new MyAsyncTasks().execute();

        }
    }

    /**
     * Each call starts a new load; it is invoked from isStoragePermissionGranted when permissions
     * are already held.
     */
    public void permissionGranted() {
        new MyAsyncTasks().execute();
    }


    public void findIds() {
        recyclerView = findViewById(R.id.recyclerview);
        txt_data = findViewById(R.id.txt_data);
    }




    /**
     * Runs one load cycle: a non-cancelable progress dialog, the scan in the background, then
     * rebuilding the grid on the main thread.
     */
    public class MyAsyncTasks extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        @Override
        public Void doInBackground(Void... voids) {
            // Both lists are replaced at the start of each run, so repeated loads do not pile up
            // duplicate entries.
            filePaths = new ArrayList();
            MyApplication.getInstance().FilePathStrings = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {"_id", "datetaken", "title", "mime_type", "relative_path"};
                String selection = "relative_path like ? ";
                // Selection example: for an app name of "Photos" the pattern is "%DCIM/Photos%",
                // which matches any relative path containing that text, including "DCIM/Photos/"
                // and "DCIM/Photos2/".
                String[] selectionArgs = new String[]{"%" + (Environment.DIRECTORY_DCIM + File.separator + getResources().getString(R.string.app_name)) + "%"};
                // Sorted by datetaken ascending, so on this branch the oldest image comes first,
                // unlike the older-version branch below.
                Cursor query = getContentResolver().query(contentUri, projection, selection, selectionArgs, "datetaken");
                // Cache column indices.
                int idColumn = query.getColumnIndex("_id");
                // These two results are discarded; the calls only check that the columns exist and
                // throw IllegalArgumentException if not.
                query.getColumnIndexOrThrow("title");
                query.getColumnIndexOrThrow("relative_path");
                while (query.moveToNext()) {

                    // Get the id of the current image.
                    String imageId = query.getString(idColumn);
                    // Stores the content uri and the file path of the media file.
                    Uri contentUris = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                    MyApplication.getInstance().FilePathStrings.add(String.valueOf(contentUris));

                    // FilePaths gets whatever path FileUtilsNews.getPath resolves for the content
                    // URI.
                    FilePaths imageDetail = new FilePaths(FileUtilsNews.getPath(MyCreationActivitys.this,contentUris));

                    filePaths.add(imageDetail);
                }
                query.close();

            } else {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + getString(R.string.app_name));
                // If the folder does not exist or is not a directory, both lists stay empty and
                // the grid shows the no-item text.
                if (file.isDirectory()) {
                    listFile = file.listFiles();
                    // null when the folder can't be read; the lists then stay empty.
                    if (listFile == null) {
                        return null;
                    }
                    // Sorts newest first by comparing lastModified values directly rather than
                    // subtracting them, which avoids long-to-int overflow. Example: for times 200
                    // and 100, compare returns -1, so the 200 file is placed first.
                    Arrays.sort(MyCreationActivitys.this.listFile, new Comparator<File>() {
                        @Override
                        public int compare(File file1, File file2) {
                            if (file1.lastModified() > file2.lastModified()) {
                                return -1;
                            }
                            return file1.lastModified() < file2.lastModified() ? 1 : 0;
                        }
                    });
                    // Both lists are filled in the same loop, so index i in FilePathStrings and
                    // filePaths always refers to the same image.
                    for (int i = 0; i < listFile.length; i++) {
                        FilePaths imageDetail = new FilePaths(listFile[i].getAbsolutePath());
                        MyApplication.getInstance().FilePathStrings.add(listFile[i].getAbsolutePath());
                        filePaths.add(imageDetail);
                    }
                }

            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(MyCreationActivitys.this);
            this.progressDialog.setMessage("Please Wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            // A new layout manager and adapter are built on every load; the column count 2 matches
            // the spanCount given to the spacing decoration.
            recyclerView.setLayoutManager(new GridLayoutManager(MyCreationActivitys.this, 2));
            adapter = new SaveAdapters(MyCreationActivitys.this, filePaths);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The empty-state text is cleared when a later load finds items.
            if (filePaths.size() == 0) {
                txt_data.setText("Opps! No Item Found");
            } else {
                txt_data.setText("");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * A fresh task instance is needed each time, because an AsyncTask can only be executed once.
     */
    public void notifyAdapter() {
        new MyAsyncTasks().execute();
    }

    /**
     * Passes path under the key "PATH" and adds the fragment on top of contain_layout. The back
     * stack entry is named after the fragment class, so back removes it. Exceptions are ignored,
     * for example a commit attempted after the activity state is saved.
     */
    public void showFragment(Fragment fragment, String path) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("PATH", path);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contain_layout, fragment);
            transaction.addToBackStack(fragment.getClass().getName());
            transaction.commit();
        } catch (Exception ignored) {
        }

    }

    public int spanCount = 2;
    public int spacing = 20;
    public boolean includeEdge = true;

    public boolean isStoragePermissionGranted() {
        String[] permissions;

        // Android 13 and later use the single READ_MEDIA_IMAGES permission; earlier versions
        // request both write and read external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{READ_MEDIA_IMAGES};
        } else {
            permissions = new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        }

        if (!permissionManager.hasPermissions(permissions)) {

            permissionManager.requestPermissions(permissions);

            return true;

        } else {

            permissionGranted();

            return false;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to permissionManager, which handles whatever follows a grant or
        // denial.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
