/*
 * Single shared forwarder to MobclickAgent. Events and durations are recorded against the
 * application context, and pages by name alone.
 */
package com.jalnoren.umeng;

import com.jalnoren.app.App;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;

/**
 * Hands events, durations and pages on to Umeng's analytics.
 */
public class BBUmengAnalytics {

    private static final BBUmengAnalytics instance = new BBUmengAnalytics();

    public static BBUmengAnalytics get() {
        return instance;
    }

    public void sendEvent(String eventName, String label) {
        MobclickAgent.onEvent(App.get(), eventName, label);
    }

    public void sendDuration(String eventName, String label, int duration) {
        // The label goes into a one-entry map under the key label. For example, label2 with 42 is
        // logged as {label=label2} duration 42.
        MobclickAgent.onEventValue(App.get(), eventName, Collections.singletonMap("label", label), duration);
    }

    public void beginPage(String name) {
        MobclickAgent.onPageStart(name);
    }

    public void endPage(String name) {
        MobclickAgent.onPageEnd(name);
    }
}
