/*
 * Checks that application startup alone fills App's fields and files all four plugins, and that
 * the launcher activity registers itself only once it is created.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.admob.PluginAdmob;
import com.jalnoren.plugin.umengshare.PluginUmengShare;
import com.jalnoren.plugin.webview.PluginWebView;
import com.jalnoren.plugin.youtube.PluginYouTuBe;
import com.jalnoren.plugins.BBPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startFillsAppAndFilesEachPlugin() {
        assertSame(RuntimeEnvironment.getApplication(), App.get());
        assertEquals("A001", App.get().channel);
        assertEquals(1136, App.get().gameWidth);
        // The test display reports 1136 by 640. Since a height of 640 is not greater than a width
        // of 1136, isScreenVertical is false.
        assertEquals(640, App.get().gameHight);
        assertFalse(App.get().isScreenVertical);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertSame(activity, App.get().mainActivity);
        // Each lookup uses the class name that createPlugins filed the plugin under, and must
        // return an instance of exactly that class.
        for (Class<?> cls : new Class<?>[]{PluginAdmob.class, PluginYouTuBe.class, PluginWebView.class, PluginUmengShare.class}) {
            BBPlugin plugin = BBPluginManager.get().getPlugin(cls.getName());
            assertSame(cls, plugin.getClass());
        }
        // This is non-null because PluginAdmob.onCreate built the ad view during App.onCreate.
        assertNotNull(PluginAdmob.mNativeView);
    }
}
