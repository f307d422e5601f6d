/*
 * Checks that Folder returns the app's own internal and external directories, falls back to the
 * internal files directory when external storage is unmounted, creates a named subfolder under the
 * public Pictures directory and asks the media scanner to scan a file there.
 */
package com.jalnonor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.jalnonor.asuraonline.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    /**
     * JUnit makes a new test instance per method, so each test gets a freshly created activity.
     */
    final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void foldersAreTheAppsOwn() {
        // With storage mounted, the external directories are expected as they are, without the
        // fallback checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(activity.getFilesDir().getAbsolutePath(), Folder.getInternalData(activity));
        assertEquals(activity.getCacheDir().getAbsolutePath(), Folder.getInternalCache(activity));
        assertEquals(activity.getExternalCacheDir().getAbsolutePath(), Folder.getExternalCache(activity));
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), Folder.getExternalData(activity));
    }

    @Test
    public void externalDataFallsBackToInternalWhenNotMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(activity.getFilesDir().getAbsolutePath(), Folder.getExternalData(activity));
    }

    @Test
    public void picturesSubfolderIsCreatedAndAFileIsScannedIntoTheGallery() {
        File dir = new File(Folder.getPicturesDir("shots"));
        assertTrue(dir.isDirectory());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                dir.getParentFile());

        // The file need not exist; only its path is handed to refreshGallery.
        File shot = new File(dir, "a.png");
        Folder.refreshGallery(activity, shot.getPath());
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The last broadcast is taken, as the scan is expected to be the most recent one sent.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(shot), scan.getData());
    }
}
