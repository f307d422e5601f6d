/*
 * Exercises Native's static helpers against the running activity under Robolectric: memory, free
 * storage and version name, the mobile network state, the keep-screen-on flag, the clipboard,
 * toasts and the crash log.
 */
package com.jalnonor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.WindowManager;

import com.jalnonor.asuraonline.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Device facts, screen and UI helpers and the crash log, called on the running activity. */
@RunWith(RobolectricTestRunner.class)
public class NativeTest {

    final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void deviceFacts() {
        assertTrue(Native.getTotalMemory() > 0);
        // 262144 available blocks at Robolectric's 4096-byte block size make 1 GiB; the expected
        // 1024 means getFreeSpace reports MiB of the external storage directory.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 262144, 262144);
        assertEquals(1024, Native.getFreeSpace());
        // 1.0 is the version name the test build is expected to carry.
        assertEquals("1.0", Native.getVersionString(activity));
    }

    @Test
    public void mobileNetworkIsConnectedOnlyWhenPresentAndConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are detailed state, type, subtype, available and connected; the three cases
        // are connected, disconnected, and no mobile network info at all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
        assertTrue(Native.isMobileNetworkConnected(activity));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        assertFalse(Native.isMobileNetworkConnected(activity));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertFalse(Native.isMobileNetworkConnected(activity));
    }

    @Test
    public void screenAndUiHelpers() {
        Native.setKeepScreenOn(activity, true);
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Clearing is checked too, since the flag must not stay set after a false call.
        Native.setKeepScreenOn(activity, false);
        flags = activity.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Native.copyToClipboard(activity, "copied");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Native.toast(activity, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void crashIsHandedToTheReporter() {
        Native.logCrash("boom");
        // The message reaches the log only because Crashlytics.log, as built here, writes it under
        // that tag.
        assertEquals("boom", ShadowLog.getLogsForTag("Crashlytics").get(0).msg);
    }
}
