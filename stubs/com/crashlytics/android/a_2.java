/*
 * Stand-in for the crash-reporting service's entry point (com.crashlytics.android.a_2), which is
 * not rebuilt: it only writes the message to the Android log under the tag "Crashlytics".
 */
package com.crashlytics.android;

import android.util.Log;

public class a_2 {

    public static void a(String msg) {
        Log.e("Crashlytics", msg);
    }
}
