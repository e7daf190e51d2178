/*
 * Holds the app's one set of plugins, keyed by each plugin's fully qualified class name.
 * App.onCreate calls createPlugins once at startup, and callers then look plugins up by that name.
 */
package com.jalnoren.managers;

import com.jalnoren.plugin.admob.PluginAdmob;
import com.jalnoren.plugin.umengshare.PluginUmengShare;
import com.jalnoren.plugin.webview.PluginWebView;
import com.jalnoren.plugin.youtube.PluginYouTuBe;
import com.jalnoren.plugins.BBPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the plugins of this app and files each under its class name.
 */
public class BBPluginManager {

    private static final BBPluginManager instance = new BBPluginManager();
    public final Map<String, BBPlugin> plugins = new HashMap<String, BBPlugin>();

    public static BBPluginManager get() {
        return instance;
    }

    public BBPlugin getPlugin(String name) {
        // Returns null for a name that was never filed or was later removed from the map.
        return plugins.get(name);
    }

    public void createPlugins() {
        BBPlugin[] list = {new PluginAdmob(), new PluginYouTuBe(), new PluginWebView(), new PluginUmengShare()};
        for (BBPlugin plugin : list) {
            // Each plugin is filed before its onCreate runs. A second createPlugins call
            // overwrites every entry with a new instance and runs onCreate again.
            plugins.put(plugin.getClass().getName(), plugin);
            plugin.onCreate();
        }
    }
}
