/*
 * Plugin whose lifecycle callbacks do nothing. Its static helpers open a YouTube channel through
 * YouTube API intents, report whether the YouTube app is installed, and start YouTuBeAct with a
 * video id. Player launches are limited to one per second using the shared lastTime.
 */
package com.jalnoren.plugin.youtube;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.youtube.act.YouTuBeAct;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.google.android.youtube.player.YouTubeIntents;

/**
 * PluginYouTuBe
 */
public class PluginYouTuBe extends BBPlugin {

    /**
     * Starts at -1, so the first call always passes the one-second check.
     */
    private static long lastTime = -1;

    @Override
    public void onCreate() {

    }

    @Override
    protected void onResume() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onFinish() {

    }


    public static void openYouToBeChannel(String channelName) {
        // Default channel id, used when channelName is null or empty.
        String id = "UCpYye8D5fFMUPf9nSfgd4bA";
        if(!TextUtils.isEmpty(channelName)){
            id = channelName;
        }
        Intent i = YouTubeIntents.createChannelIntent(App.get(), id);
        // NEW_TASK is required because the intent is started from the application context, not
        // from an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(i);
    }

    public static boolean isYouTubeInstalled() {
        return YouTubeIntents.isYouTubeInstalled(App.get());

    }

    public static void playYouTuBeList(String youTubeId, String backPath) {
        LogUtil.t("PluginYouTuBe playYouTuBeList");
        long curTime = System.currentTimeMillis();
        // Example: calls at t and t+400 ms start one player. lastTime only moves on a launch, so a
        // call at t+1000 ms starts the next one.
        if (curTime - lastTime >= 1000) {
            lastTime = curTime;
            Intent intent = new Intent(App.get(), YouTuBeAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("YOUTUBE_ID", youTubeId);
            intent.putExtra("BACK_PATH",backPath);
            App.get().startActivity(intent);
            App.get().mainActivity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        }
    }

}
