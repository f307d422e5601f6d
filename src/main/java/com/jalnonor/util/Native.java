/*
 * Static device helpers that read total RAM from the kernel's meminfo, measure free space on
 * primary external storage, test the mobile data link, read the package version name and log to
 * the crash reporter. The helpers that touch the UI (screen-on flag, clipboard, toast) post their
 * work through runOnUiThread, so they can be called from any thread. They return before that work
 * runs. No state is shared between methods.
 */
package com.jalnonor.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Native {

    /**
     * Returns total RAM in MB, or 0 when /proc/meminfo cannot be opened or read.
     */
    public static int getTotalMemory() {
        int total = 0;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            // Only the first line is read; on Linux it is the MemTotal entry, given in kB.
            String firstLine = reader.readLine();
            reader.close();

            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(firstLine);
            String result = "";
            // Keeps the last run of digits on the line, so "MemTotal: 3882540 kB" gives 3882540,
            // and 3882540 / 1024 = 3791 MB.
            while (m.find()) {
                result = m.group(1);
            }
            /* divide (Memory) by 1024 for MB from KB */
            total = Integer.parseInt(result) / 1024;
        } catch (IOException e) {
        }
        return total;
    }


    /**
     * Returns the available space on the external storage root in whole MB, rounded down by
     * integer division.
     */
    public static int getFreeSpace() {
        long volume = 0;
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // The long getters exist from API 18; older releases use the int versions, but the product
        // is still computed in long. For example, 4096-byte blocks times 262144 free blocks is
        // 1073741824 bytes, which divided by 1048576 gives 1024.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            volume = blockSize * availableBlocks;
        } else {
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            volume = blockSize * availableBlocks;
        }
        volume = volume / (1024 * 1024);

        return (int)volume;
    }

    /**
     * True while mobile data is connected or still connecting; false when the service or the
     * mobile network info is absent, so a Wi-Fi-only link gives false.
     */
    public static boolean isMobileNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;

        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static void setKeepScreenOn(final Activity activity, final boolean keepOn) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window = activity.getWindow();
                if (keepOn) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    public static void copyToClipboard(final Activity activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard =
                        (ClipboardManager) activity.getSystemService(
                                Activity.CLIPBOARD_SERVICE);
                // "clip board" is the clip's label, not part of the copied text.
                ClipData clip = ClipData.newPlainText("clip board", text);
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    public static void logCrash(String msg) {
        // Adds msg to the crash reporter's log.
        com.crashlytics.android.Crashlytics.log(msg);
    }

    /**
     * context must be an Activity, or this cast throws ClassCastException.
     */
    public static void toast(Context context, final String text) {
        final Activity activity = (Activity)context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Falls back to "N/A" when the package lookup throws NameNotFoundException.
     */
    public static String getVersionString(Activity activity) {
        String version = "N/A";
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }
}
