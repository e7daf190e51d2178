/*
 * Opens AdmobNativeActivity with a chosen stored show count and checks which of two paths it
 * takes: placing the loaded native ad in its content area, or promoting a companion app. It also
 * checks where the tap button leads, and that closing notifies the engine, destroys the ad and
 * starts a new load. A last test covers BBNativeAdView's hide, show and release. Effects are read
 * from the log lines written by the ad view, the analytics agent and the native bridge, and from
 * the intents that were started.
 */
package com.jalnoren.plugin.admob.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.NativeExpressAdView;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.admob.PluginAdmob;
import com.jalnoren.pluginbase.R;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.widgets.BBNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobNativeActivityTest {

    /**
     * Preference key under which the activity keeps its show count.
     */
    private static final String SHOW_TIME = "bbnativeactivity_show_time";

    @Before
    public void loadTheAd() {
        // Runs the load callback posted at startup by PluginAdmob, so each test begins with the
        // load flag set. Clearing the logs keeps earlier lines out.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
    }

    /**
     * The count is stored before the activity is built, because setup runs onCreate, which reads
     * it. Each opening raises the stored count by one.
     */
    private AdmobNativeActivity open(int showTime) {
        SpUtil.putInt(SHOW_TIME, showTime);
        return Robolectric.buildActivity(AdmobNativeActivity.class, new Intent(App.get(), AdmobNativeActivity.class)).setup().get();
    }

    private static List<String> logs(String tag) {
        List<String> logged = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logged.add(item.msg);
        }
        return logged;
    }

    @Test
    public void showCountChoosesTheAd() {
        open(2);
        // A stored count of 2 leaves the ad detached, raises the count to 3 and logs an event
        // labelled with the companion app's package.
        assertNull(PluginAdmob.mNativeView.getParent());
        assertEquals(3, SpUtil.getInt(SHOW_TIME, 0));
        assertTrue(logs("MobclickAgent").contains("event 2013ccd8ca2641a3af84c3e8252c27ed com.sinyee.jalnoren.recommendInter"));

        AdmobNativeActivity activity = open(3);
        // A stored count of 3 attaches the ad inside bb_bbad_native_content, raises the count to 4
        // and logs an event labelled with the manifest channel.
        assertSame(activity.findViewById(R.id.bb_bbad_native_content), PluginAdmob.mNativeView.getParent());
        assertEquals(4, SpUtil.getInt(SHOW_TIME, 0));
        assertTrue(logs("MobclickAgent").contains("event 3a44e4fa87e9420188a09e739b04c80e A001"));
    }

    @Test
    public void tapsReachTheAdOrTheCompanionApp() {
        // With the ad shown, the button passes the tap to the ad view, which logs a click for its
        // ad unit.
        open(3).findViewById(R.id.bb_bbad_native_content_button).performClick();
        assertEquals("click ca-app-pub-3940256099942544/2247696110", logs("NativeExpressAdView").get(0));

        // With a count of 0, the ad loaded and the companion app absent, the tap opens a fixed web
        // page through a view intent.
        open(0).findViewById(R.id.bb_bbad_native_content_button).performClick();
        assertEquals("http://openbox.mobilem.360.cn/index/d/sid/3028526", shadowOf(App.get()).getNextStartedActivity().getDataString());

        ComponentName companion = new ComponentName("com.sinyee.jalnoren.recommendInter", "com.sinyee.Main");
        ShadowPackageManager packageManager = shadowOf(App.get().getPackageManager());
        // getLaunchIntentForPackage only finds an activity with a MAIN action and LAUNCHER
        // category filter, so the companion needs both before launchApp can start it.
        packageManager.addActivityIfNotPresent(companion);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(companion, launcher);
        // With the companion installed and the load flag cleared, the same tap starts the
        // companion's launcher activity instead.
        PluginAdmob.isNativeAdImageLoadSuccess = false;
        open(0).findViewById(R.id.bb_bbad_native_content_button).performClick();
        assertEquals(companion, shadowOf(App.get()).getNextStartedActivity().getComponent());
    }

    @Test
    public void closeTellsTheEngineAndLoadsAFreshAd() {
        AdmobNativeActivity activity = open(3);
        NativeExpressAdView shown = PluginAdmob.mNativeView;
        activity.findViewById(R.id.bb_bbad_native_close_btn).performClick();
        // The engine notification is the first line logged under CallNative.
        assertEquals("postNotification CLS_NAD_IMG", logs("CallNative").get(0));
        assertTrue(logs("NativeExpressAdView").contains("destroy ca-app-pub-3940256099942544/2247696110"));
        // Closing destroys the shown view and replaces it. The fresh view's flag stays false until
        // the main looper runs its posted load.
        assertNotSame(shown, PluginAdmob.mNativeView);
        assertFalse(PluginAdmob.isNativeAdImageLoadSuccess);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PluginAdmob.isNativeAdImageLoadSuccess);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adViewHidesShowsAndReleases() {
        BBNativeAdView view = new BBNativeAdView(Robolectric.setupActivity(MainActivity.class));
        // hide sets the view to GONE, show makes isShowing true, and destory leaves it not showing
        // with no children.
        view.hide();
        assertEquals(View.GONE, view.getVisibility());
        view.show();
        assertTrue(view.isShowing());
        view.destory();
        assertFalse(view.isShowing());
        assertEquals(0, view.getChildCount());
    }
}
