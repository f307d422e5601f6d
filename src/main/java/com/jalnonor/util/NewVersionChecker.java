/*
 * Fetches a remote JSON manifest and compares this build's versionCode with its "min-android" and
 * "android" fields. The result goes to MainActivity.onNewVersionChecked from the loader's
 * callback: 0 when current, 1 when an update is available, 2 when an update is required. A null
 * result or an unreadable versionCode yields 0.
 */
package com.jalnonor.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalnonor.asuraonline.MainActivity;

import dml.JsonLoader;

import org.json.JSONObject;

public class NewVersionChecker {

    public static void check(final Activity activity) {
        JsonLoader.load("https://data.example/mobile/mobile.json",
                new JsonLoader.Callback() {
                    @Override
                    public void onLoaded(JSONObject result) {
                        int checkResult = 0;
                        if (result != null) {
                            int curVersion = 0;
                            try {
                                PackageInfo info = activity.getPackageManager().getPackageInfo(
                                        activity.getPackageName(), 0);
                                curVersion = info.versionCode;
                            } catch (PackageManager.NameNotFoundException e) {

                            }

                            if (curVersion > 0) {
                                int minAndroid = result.optInt("min-android");
                                int latestAndroid = result.optInt("android");
                                // The required check wins. With min-android 40, android 45 and
                                // versionCode 38 the result is 2; with versionCode 42 it is 1.
                                // Missing fields read as 0 and are skipped.
                                if (minAndroid > 0 && curVersion < minAndroid)
                                    checkResult = 2;
                                else if (latestAndroid > 0 && curVersion < latestAndroid)
                                    checkResult = 1;
                            }
                        }
                        MainActivity.onNewVersionChecked(checkResult);
                    }
                });
    }

}
