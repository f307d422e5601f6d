/*
 * Starts the version check when the activity is created and receives two static callbacks: the
 * check's result, shown as a toast through the remembered activity, and submitted text, stored in
 * nativeText.
 */
package com.jalnonor.asuraonline;

import android.app.Activity;
import android.os.Bundle;

import com.jalnonor.asuraonlineen.R;
import com.jalnonor.util.Native;
import com.jalnonor.util.NewVersionChecker;
import com.jalnonor.util.TextInputOverlay;

/**
 * The app's start: keeps the running activity for the static callbacks of the util code, holds the
 * one text input overlay that the game shows and starts the version check. The game's native side,
 * which would take the submitted text, is not part of this project.
 */
public class MainActivity extends Activity {

    /**
     * Set in onCreate and read by onNewVersionChecked, so that callback needs onCreate to have run
     * first.
     */
    private static MainActivity activity;

    /** The last text the player submitted, kept for the game. */
    public static String nativeText;

    public final TextInputOverlay textInput = new TextInputOverlay();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        NewVersionChecker.check(this);
    }

    /** 1: a new version is out; 2: this version must be updated; 0 shows nothing. */
    public static void onNewVersionChecked(int result) {
        // Any result other than 1 or 2, not only 0, shows nothing.
        if (result == 1) {
            Native.toast(activity, activity.getString(R.string.new_version));
        } else if (result == 2) {
            Native.toast(activity, activity.getString(R.string.update_required));
        }
    }

    public static void onNativeTextUpdated(String text) {
        nativeText = text;
    }
}
