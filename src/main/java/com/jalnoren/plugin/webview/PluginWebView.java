/*
 * Opens a URL in whichever app handles viewing it, started from the application context.
 */
package com.jalnoren.plugin.webview;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.plugins.BBPlugin;

/**
 * Opens links.
 */
public class PluginWebView extends BBPlugin {

    /**
     * Only url is used. Because the start comes from the application context rather than an
     * activity, the platform requires NEW_TASK.
     */
    public void openLink(String url, String appKey, String name, String title, int openType) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }
}
