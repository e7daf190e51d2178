/*
 * Drives UmengBo's static entry points and checks their effects. Analytics calls must appear as
 * MobclickAgent log lines in call order. shareOne either opens the system share chooser or, with
 * the share plugin removed from the manager, starts nothing.
 */
package com.jalnoren.bbmodule.system.jni.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.managers.BBPluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UmengBoTest {

    @Test
    public void analyticsReachUmeng() {
        // Clearing first leaves only this test's log lines.
        ShadowLog.clear();
        UmengBo.sendEventUMeng("ev", "label1");
        UmengBo.sendDurationUMeng("ev2", "label2", 42);
        UmengBo.beginPage("menu");
        UmengBo.endPage("menu");
        List<String> logged = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            logged.add(item.msg);
        }
        // The duration line prints the one-entry label map through the map's toString, as
        // {label=label2}.
        assertEquals(Arrays.asList("event ev label1", "event ev2 {label=label2} duration 42", "page start menu", "page end menu"), logged);
    }

    @Test
    public void shareOneOpensTheChooser() {
        // The image path never reaches the intent. The text and the url are joined by one space.
        UmengBo.shareOne(1, "title", "text", "/sdcard/a.png", "https://example.com/a");
        Intent chooser = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("title", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("text https://example.com/a", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareOneWithoutThePluginDoesNothing() {
        // The key is the class name under which createPlugins filed the share plugin, so removing
        // it leaves shareOne with no plugin to use.
        BBPluginManager.get().plugins.remove("com.jalnoren.plugin.umengshare.PluginUmengShare");
        UmengBo.shareOne(1, "title", "text", null, "https://example.com/a");
        assertNull(shadowOf(App.get()).getNextStartedActivity());
    }
}
