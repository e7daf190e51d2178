/*
 * Static bridge methods that forward analytics events, timed events and page begin/end calls to
 * the BBUmengAnalytics singleton. The share call finds a share plugin by its class name and calls
 * its shareOne method by reflection.
 */
package com.jalnoren.bbmodule.system.jni.manager;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ReflectUtil;

/**
 * 友盟相关
 */
public class UmengBo extends BaseBo {

    public static void trackBeginUMeng(String name) {
    }

    public static void trackEndUMeng(String name) {

    }

    public static void sendEventUMeng(String eventName, String eventDescription) {
        BBUmengAnalytics.get().sendEvent(eventName, eventDescription);
    }

    public static void sendDurationUMeng(String eventName, String eventDescription, int duration) {
        BBUmengAnalytics.get().sendDuration(eventName, eventDescription, duration);
    }

    public static void thirdLoginRegist4QQ(String appId, String appKey) {
    }

    public static void thirdLogin(final int platformType, final int fnSuccessAddr, final int fnFailAddr) {
    }

    public static void thirdLogout() {
    }

    public static void beginPage(String name) {
        BBUmengAnalytics.get().beginPage(name);
    }

    public static void endPage(String name) {
        BBUmengAnalytics.get().endPage(name);
    }

    /**
     * Does nothing when no plugin is registered under that class name. A failure inside the
     * reflective call is logged with the share tag. A failure during the plugin lookup reaches the
     * outer handler, whose message mentions third login.
     */
    public static void shareOne(int shareType, String title, String text, String imagePath, String url) {
        try {
            BBPlugin plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.umengshare.PluginUmengShare");
            if (plugin != null) {
                try {
                    // Arguments are packed as shareType (boxed to Integer), title, text,
                    // imagePath, url, so the plugin method must accept them in that order.
                    ReflectUtil.invokeMethod(plugin, "shareOne", new Object[]{shareType, title, text, imagePath, url});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginUmengShare] shareOne() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    public static void shareAll(String title, String text, String imagePath, String imageUrl, int fnSuccessAddr, int fnFailAddr) {
    }
}
