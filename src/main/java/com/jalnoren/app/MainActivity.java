/*
 * Records itself in App.mainActivity when created, after the platform's own setup, so other code
 * can reach the launcher screen.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's own activity, the launcher.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.get().mainActivity = this;
    }
}
