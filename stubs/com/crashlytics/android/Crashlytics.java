/*
 * Stand-in for the crash-reporting service's entry point (com.crashlytics.android.Crashlytics),
 * which is not rebuilt: it only writes the message to the Android log under the tag "Crashlytics".
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void log(String msg) {
        // Goes to logcat at error level here, whereas the real Crashlytics.log(String) keeps the
        // text for the next crash report, not logcat.
        Log.e("Crashlytics", msg);
    }
}
