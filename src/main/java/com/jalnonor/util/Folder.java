/*
 * Resolves absolute paths for the app's internal and external data and cache directories, creates
 * a subfolder under the shared public Pictures directory, and asks the media scanner to index a
 * newly written file so that it appears in the gallery. Every method is static and independent,
 * and none keeps state. The path getters return null when the platform gives no directory.
 */
package com.jalnonor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class Folder {

    public static String getInternalData(Context context) {
        File dir = context.getFilesDir();
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static String getInternalCache(Context context) {
        File dir = context.getCacheDir();
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static String getExternalCache(Context context) {
        File dir = context.getExternalCacheDir();
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static String getExternalData(Context context) {
        String state = Environment.getExternalStorageState();
        File dir = null;
        // External files are only requested when the state is exactly mounted, so read-only or
        // removed media falls through to internal storage below.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            // External storage unmounted, mounted as read only, etc
            dir = context.getFilesDir();
        }
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static String getPicturesDir(String path) {
        File f = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), path);
        // mkdirs creates any missing parents too, and an existing folder is left alone.
        if (!f.exists()) f.mkdirs();
        return f.getAbsolutePath();
    }

    /**
     * addedpath should name the file just written; the broadcast only requests a scan and returns
     * without waiting for it.
     */
    public static void refreshGallery(Context context, String addedpath) {
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(addedpath)));
        context.sendBroadcast(scan);
    }

}
