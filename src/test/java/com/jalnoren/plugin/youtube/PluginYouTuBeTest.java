/*
 * Tests PluginYouTuBe's static helpers against Robolectric's recorded intents and package manager:
 * opening a channel page, detecting the YouTube app, and starting YouTuBeAct for a playlist. It
 * then drives that activity's views.
 */
package com.jalnoren.plugin.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.youtube.act.YouTuBeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginYouTuBeTest {

    @Test
    public void openChannelStartsAViewOfIt() {
        PluginYouTuBe.openYouToBeChannel("UCmine");
        // The id is appended to the channel page path. An empty id falls back to a fixed default
        // channel.
        assertEquals("https://www.youtube.com/channel/UCmine", shadowOf(App.get()).getNextStartedActivity().getDataString());
        PluginYouTuBe.openYouToBeChannel("");
        assertEquals("https://www.youtube.com/channel/UCpYye8D5fFMUPf9nSfgd4bA", shadowOf(App.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void isYouTubeInstalledFollowsThePackage() {
        // Only the package name is checked, so registering a bare PackageInfo is enough to flip
        // the result.
        assertFalse(PluginYouTuBe.isYouTubeInstalled());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.youtube";
        shadowOf(App.get().getPackageManager()).installPackage(info);
        assertTrue(PluginYouTuBe.isYouTubeInstalled());
    }

    @Test
    public void playListOpensItOnceAndBackCloses() {
        // Sets App.mainActivity before the playlist calls.
        Robolectric.setupActivity(MainActivity.class);
        PluginYouTuBe.playYouTuBeList("PL123", "/missing/back.png");
        PluginYouTuBe.playYouTuBeList("PL123", "/missing/back.png");
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        // Two calls in a row start one activity; the second starts nothing.
        assertNull(shadowOf(App.get()).getNextStartedActivity());
        assertEquals(YouTuBeAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("/missing/back.png", intent.getStringExtra("BACK_PATH"));

        // No file exists at the back path, so the button falls back to its text.
        YouTuBeAct act = Robolectric.buildActivity(YouTuBeAct.class, intent).setup().get();
        ViewGroup root = act.findViewById(android.R.id.content);
        // android.R.id.content holds the RelativeLayout. Its children are in the order they were
        // added: the WebView first, the back button second.
        ViewGroup content = (ViewGroup) root.getChildAt(0);
        WebView webView = (WebView) content.getChildAt(0);
        assertEquals("https://www.youtube.com/embed/videoseries?list=PL123", shadowOf(webView).getLastLoadedUrl());
        // Clicking back calls finish, so the activity is finishing.
        content.getChildAt(1).performClick();
        assertTrue(act.isFinishing());
    }
}
