/*
 * Full-screen activity that shows a native ad panel built from a BBNativeAdView. It either places
 * the AdMob native view held statically by PluginAdmob into the panel, or shows a built-in bottom
 * image that promotes a companion app. The choice depends on whether that companion app is
 * installed and on a display count stored in shared preferences. initContentView reads the flag
 * and count that initData sets, so it relies on initData having run first. Closing reports an
 * event, notifies either the native layer or Unity, destroys the static ad view and requests a new
 * one before finishing.
 */
package com.jalnoren.plugin.admob.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.interfaces.INativeAd;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.GoogleAdManager;
import com.jalnoren.plugin.admob.PluginAdmob;
import com.jalnoren.pluginbase.R;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.widgets.BBNativeAdView;
import com.jalnoren.widgets.BBShadeActivity;

/**
 * AdNative
 */

public class AdmobNativeActivity extends BBShadeActivity implements INativeAd {

    /**
     * True when the companion app paired with this host package is installed; in that case the
     * AdMob path is tried on every display.
     */
    private boolean jalnorenAdAppInstalled;
    private RelativeLayout rootView;
    /**
     * Number of earlier displays, read from and written back to the "bbnativeactivity_show_time"
     * preference.
     */
    private int activityShowTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Defaults to 0 on the first display.
        activityShowTime = SpUtil.getInt("bbnativeactivity_show_time", 0);
        // The care host pairs with the amusement app and every other host with recommendInter;
        // showJalnorenBottomAd repeats the same pairing.
        if ("com.sinyee.jalnoren.care".equals(App.get().getPackageName())) {
            if (ApkUtil.isAppInstalled("com.sinyee.jalnoren.amusement")) {
                jalnorenAdAppInstalled = true;
            }
        } else {
            if (ApkUtil.isAppInstalled("com.sinyee.jalnoren.recommendInter")) {
                jalnorenAdAppInstalled = true;
            }
        }
    }

    @Override
    protected View initContentView() {
        rootView = new RelativeLayout(this);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        final BBNativeAdView mBBNativeAdView = new BBNativeAdView(this);
        mBBNativeAdView.setAdType(BBNativeAdView.ADTPE_IMAGE);
        mBBNativeAdView.setOnAdListener(this);
        try {
            // runOnUiThread runs the Runnable at once on the UI thread and otherwise posts it, so
            // the ad view may be attached after this method returns.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rootView.addView(mBBNativeAdView, params);
                }
            });
        } catch (Exception e) {
            LogUtil.e("------------------------------");
            e.printStackTrace();
            LogUtil.e("------------------------------");
        }
        // Example without the companion app: counts 0, 1 and 2 show the bottom image, and from the
        // fourth display (count 3) the AdMob view is tried. showNativeAd itself falls back to the
        // bottom image when no ad is ready.
        if (jalnorenAdAppInstalled) {
            showNativeAd(mBBNativeAdView);
        } else {
            if (activityShowTime > 2) {
                showNativeAd(mBBNativeAdView);
            } else {
                showJalnorenBottomAd(mBBNativeAdView);
            }
        }
        BBUmengAnalytics.get().sendEvent("3a44e4fa87e9420188a09e739b04c80e", App.get().channel);
        // Incremented after the choice, so the current display counts toward the next decision.
        activityShowTime++;
        SpUtil.putInt("bbnativeactivity_show_time", activityShowTime);
        return rootView;
    }

    /**
     * 显示大图
     *
     * @param mBBNativeAdView 广告视图
     */
    private void showNativeAd(final BBNativeAdView mBBNativeAdView) {
        //商店图素材加载成功则显示商店图
        if (PluginAdmob.isNativeAdImageLoadSuccess && (PluginAdmob.mNativeView != null)) {
            //显示图片至底图
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mBBNativeAdView.getBottomAd().setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        // Reuses the one view held statically by PluginAdmob; if it still has a
                        // parent, addView throws and the exception is printed here.
                        mBBNativeAdView.getContentContainer().addView(PluginAdmob.mNativeView, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // On this path the content button reports an "admob" click and forwards it to
            // GoogleAdManager.
            Button button = mBBNativeAdView.getContentButton();

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BBUmengAnalytics.get().sendEvent("5f707ee3151842ce8ee9e88de31d1bff", "admob");
                    GoogleAdManager.get().clickAdVideo();
                }
            });
            // Impression event, sent only when the AdMob view was used.
            BBUmengAnalytics.get().sendEvent("cde88fa0333d4b769d83c981e7014eab", "admob");
            //商店图素材加载失败，则显示固有大图
        } else {
            // Reached when the image has not loaded or PluginAdmob.mNativeView is null.
            showJalnorenBottomAd(mBBNativeAdView);
        }
    }

    /**
     * 显示底部入口
     *
     * @param mBBNativeAdView 广告视图
     */
    private void showJalnorenBottomAd(final BBNativeAdView mBBNativeAdView) {
        Button button = mBBNativeAdView.getContentButton();
        // The companion app and its download page are chosen at click time from the host package
        // name.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("com.sinyee.jalnoren.care".equals(App.get().getPackageName())) {
                    BBUmengAnalytics.get().sendEvent("b1d4a6da67bd4a6da56c771d46445940", "com.sinyee.jalnoren.amusement");
                    bottomAdClick("com.sinyee.jalnoren.amusement", "宝宝游乐园", "http://openbox.mobilem.360.cn/index/d/sid/3498558");
                } else {
                    BBUmengAnalytics.get().sendEvent("b1d4a6da67bd4a6da56c771d46445940", "com.sinyee.jalnoren.recommendInter");
                    bottomAdClick("com.sinyee.jalnoren.recommendInter", "Example App Hub", "http://openbox.mobilem.360.cn/index/d/sid/3028526");
                }
            }
        });
        String packageName = "com.sinyee.jalnoren.recommendInter";
        if ("com.sinyee.jalnoren.care".equals(App.get().getPackageName())) {
            packageName = "com.sinyee.jalnoren.amusement";
        }
        // Impression event labelled with the same companion package that the click handler uses.
        BBUmengAnalytics.get().sendEvent("2013ccd8ca2641a3af84c3e8252c27ed", packageName);
    }

    /**
     * Launches the app if it is installed. Otherwise it looks up the web-view plugin in the
     * manager's plugins map and calls its openLink method by reflection; a missing plugin means
     * nothing happens.
     */
    private void bottomAdClick(String packagename, String name, String url) {
        if (ApkUtil.isAppInstalled(packagename)) {
            ApkUtil.launchApp(packagename, false);
        } else {
            try {
                BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.webview.PluginWebView");
                if (plugin != null) {
                    try {
                        // The short name is passed twice.
                        ReflectUtil.invokeMethod(plugin, "openLink", new Object[]{url, packagename, name, name, 1});
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("[PluginWebView]openLink() reflect fail!");
                    }
                }
            } catch (Exception e) {
                LogUtil.e("[PluginWebView] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCloseAd() {
        // Sent on every close, labelled with the app channel.
        BBUmengAnalytics.get().sendEvent("4122a74ce5654f59a71b9c3c32a89006", App.get().channel);
        try {
            // Non-Unity builds post the CLS_NAD_IMG notification on the UI thread; Unity builds
            // send OnCloseAdvideo to the NativePluginEventHandler object.
            if (!App.get().u3d) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        CallNative.postNotification("CLS_NAD_IMG");
                    }
                });
            } else {
                ReflectUtil.invokeStaticMethod("com.unity3d.player.UnityPlayer", "UnitySendMessage", new Object[]{"NativePluginEventHandler", "OnCloseAdvideo", "close"});
            }
            // Destroying and clearing the shared view stops the next display from reusing it;
            // loadNativeAd then requests a replacement.
            if (PluginAdmob.mNativeView != null) {
                PluginAdmob.mNativeView.destroy();
                PluginAdmob.mNativeView = null;
            }
            PluginAdmob.loadNativeAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the activity finishes even if the notification or reload throws.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade animation to every finish, including the one from onCloseAd.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
