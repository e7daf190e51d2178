/*
 * Builds its screen in code: a full-size WebView with JavaScript on, loading YouTube's embed
 * player for the playlist id in the launching intent, and a back button layered above it in a
 * RelativeLayout. Both the button and any other close go through finish, which swaps the closing
 * animation for a fade.
 */
package com.jalnoren.plugin.youtube.act;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.youtube.R;

/**
 * Plays a YouTube list (extra YOUTUBE_ID) full screen, with a back control drawn from the image
 * file at BACK_PATH.
 */
public class YouTuBeAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout rootView = new RelativeLayout(this);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The id is appended as the list parameter, so PL123 gives list=PL123. A missing
        // YOUTUBE_ID extra is concatenated as the text null.
        webView.loadUrl("https://www.youtube.com/embed/videoseries?list=" + getIntent().getStringExtra("YOUTUBE_ID"));
        rootView.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button backBtn = new Button(this);
        // Without a readable image the control shows a word instead.
        Drawable backImage = Drawable.createFromPath(getIntent().getStringExtra("BACK_PATH"));
        if (backImage != null) {
            backBtn.setBackground(backImage);
        } else {
            backBtn.setText(R.string.back);
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // It is added after the WebView, so it is drawn on top of it. With no position rules it
        // sits in the top-left corner.
        rootView.addView(backBtn, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(rootView);
    }

    @Override
    public void finish() {
        super.finish();
        // This must follow super.finish so that the fade replaces the default closing animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
