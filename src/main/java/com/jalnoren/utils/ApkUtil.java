/*
 * Checks for and starts other installed apps by package name, through the application's
 * PackageManager.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.jalnoren.app.App;

public class ApkUtil {

    /**
     * Any package the PackageManager knows counts, whether or not it has a launchable activity. A
     * failed lookup gives false.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app's launch activity as a new task; clearTop also clears what is above it.
     */
    public static void launchApp(String packageName, boolean clearTop) {
        // This is null when the package is absent or has no MAIN/LAUNCHER activity. That case is
        // logged and nothing is started.
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtil.e("no launch activity in " + packageName);
            return;
        }
        // NEW_TASK is required because the start comes from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        App.get().startActivity(intent);
    }
}
