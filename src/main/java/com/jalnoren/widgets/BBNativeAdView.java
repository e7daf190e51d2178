/*
 * RelativeLayout that inflates the native ad layout. In landscape it sizes the frame, close
 * button, corner image and content area from the game height and width held by App. Callers fill
 * the bottom image, content container and button through getters. They also register an INativeAd
 * listener, which the close button calls before hiding the view. Only the landscape path looks up
 * the child views.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.INativeAd;
import com.jalnoren.pluginbase.R;

import java.io.IOException;
import java.io.InputStream;

public class BBNativeAdView extends RelativeLayout {
    /**
     * 默认分辨率
     */
    public static float SCALE_AD = 0.85f;
    public static int BASE_WIDTH = 960;
    public static int BASE_HEIGHT = 640;
    public static int AD_WIDTH = 0;
    public static int AD_HEIGHT = 0;

    public static float AD_WIDTH_UNIT = 0;
    public static float AD_HEIGHT_UNIT = 0;
    public static float AD_UNIT = 0;
    /**
     * Values for setAdType; AdmobNativeActivity passes ADTPE_IMAGE.
     */
    public static final int ADTPE_ALL = 0;
    public static final int ADTPE_IMAGE = 1;
    public static final int ADTPE_VIDEO = 2;
    private Button closeBtn;
    private RelativeLayout content;
    private ImageView bottomAd;
    private RelativeLayout frame;
    private ImageView frameAd;
    private ImageView contentImage;
    private Button contentBtn;
    private Context mContext;
    /**
     * Must be set through setOnAdListener before the close button is pressed, because the click
     * handler calls it directly.
     */
    private INativeAd listener;
    private int adtype;

    public BBNativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public BBNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init ignores attrs and defStyle; -1 only fills the argument.
        init(context, attrs, -1);
    }

    public BBNativeAdView(Context context) {
        super(context);
        init(context, null, -1);
    }

    private void init(Context context, Object attrs, int defStyle) {
        mContext = context;
        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.bb_bbad_native_view, this);
        // Orientation is fixed once, at construction.
        if (App.get().isScreenVertical) {
            initVerticalLayout();
        } else {
            initLandScapeLayout();
        }
        // Being clickable makes this view consume touches, so they do not reach views underneath.
        setClickable(true);
    }

    private void initLandScapeLayout() {
        frame = findViewById(R.id.bb_bbad_native_frame);
        // Integer math, with gameHight 640: frameH 576, frameW 864, top and bottom margins 32.
        int frameH = App.get().gameHight * 9 / 10;
        int frameW = frameH * 3 / 2;
        int frameMB = App.get().gameHight / 20;
        LayoutParams paramsframe = new LayoutParams(frameW, frameH);
        paramsframe.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsframe.setMargins(0, frameMB, 0, frameMB);
        frame.setLayoutParams(paramsframe);

        closeBtn = findViewById(R.id.bb_bbad_native_close_btn);
        // With a gameWidth of 960, this gives a button side of 82, a top margin of 71 and a right
        // margin of (960-864)/2 = 48. That lines the button's right edge up with the centred
        // frame.
        int closeBtnR = frameH / 7;
        int closeBtnMt = App.get().gameHight / 9;
        int closeBtnMR = (App.get().gameWidth - frameW) / 2;
        LayoutParams paramsCloseBtn = new LayoutParams(closeBtnR, closeBtnR);
        paramsCloseBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsCloseBtn.setMargins(0, closeBtnMt, closeBtnMR, 0);
        closeBtn.setLayoutParams(paramsCloseBtn);
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseAd();
                hide();
            }
        });
        frameAd = findViewById(R.id.bb_bbad_native_frame_ad);
        // With frameH 576: height 192, width 192*134/231 = 111, top margin 19, left margin 12.
        int frameAdH = frameH / 3;
        int frameAdW = (frameAdH * 134) / 231;
        int frameAdMT = frameAdH / 10;
        int frameAdML = frameAdH / 15;
        LayoutParams paramsFrameAd = new LayoutParams(frameAdW, frameAdH);
        paramsFrameAd.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsFrameAd.setMargins(frameAdML, frameAdMT, 0, 0);
        frameAd.setLayoutParams(paramsFrameAd);

        content = findViewById(R.id.bb_bbad_native_content);
        // With a 960x640 game size: contentH 437, contentW 746, top margin 144, left margin 107 -
        // 6 = 101.
        int contentH = (frameH * 158) / 208;
        int contentW = (contentH * 94) / 55;
        int contentMT = (App.get().gameHight * 90) / 400;
        int contentML = ((App.get().gameWidth - contentW) / 2) - contentW / 110;
        LayoutParams paramsContent = new LayoutParams(contentW, contentH);
        paramsContent.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        paramsContent.setMargins(contentML, contentMT, 0, 0);
        content.setLayoutParams(paramsContent);
        bottomAd = findViewById(R.id.bb_bbad_native_bottomad);
        // channel must be non-null here. For the care package the image set next replaces the
        // channel choice.
        if (App.get().channel.equals("A005")) {
            bottomAd.setBackgroundResource(R.mipmap.nativead_babybusworld);
        } else {
            bottomAd.setBackgroundResource(R.mipmap.nativead_worldland);
        }
        if ("com.sinyee.jalnoren.care".equals(App.get().getPackageName())) {
            bottomAd.setBackgroundResource(R.mipmap.native_amusement);
        }
        contentImage = findViewById(R.id.bb_bbad_native_content_image);
        contentBtn = findViewById(R.id.bb_bbad_native_content_button);
    }

    /**
     * Looks up no child views, so in portrait every view field stays null and the getters return
     * null.
     */
    private void initVerticalLayout() {

    }

    public void setFrameAd(int resid) {
        frameAd.setBackgroundResource(resid);
    }

    public void setFrame(int resid) {
        frame.setBackgroundResource(resid);
    }

    public void setBottomAd(int resid) {
        bottomAd.setBackgroundResource(resid);
    }

    /**
     * Unlike the int overload, which sets the background, this sets the image from an assets file.
     * On an IOException the image stays unchanged, and the stream is closed either way.
     */
    public void setBottomAd(String imgPath) {
        AssetManager assets = App.get().getAssets();
        try (InputStream is = assets.open(imgPath)) {
            bottomAd.setImageDrawable(Drawable.createFromStream(is, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ImageView getBottomAd() {
        return bottomAd;
    }

    public ImageView getContentImage() {
        return contentImage;
    }

    public Button getContentButton() {
        return contentBtn;
    }

    public RelativeLayout getContentContainer() {
        return content;
    }

    /**
     * 显示
     */
    public void show() {
        if (!isShowing()) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏组件
     */
    public void hide() {
        // GONE also removes the view from layout space.
        if (isShowing()) {
            setVisibility(View.GONE);
        }
    }

    /**
     * 释放资源
     */
    public void destory() {
        // Removes children only while the view is visible; an already hidden view keeps them.
        if (isShowing()) {
            hide();
            removeAllViews();
        }
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * 缩放值
     */
    private float scaleValue(int baseWidth, int baseHeight, int resolutionWidth, int resolutionHeight) {
        // Returns the smaller of the two ratios so content fits both ways. For example, 1920x1080
        // against 960x640 gives 2.0 and 1.6875, so the result is 1.6875.
        float scaleWidth = ((float) resolutionWidth / baseWidth);
        float scaleHeight = ((float) resolutionHeight / baseHeight);
        return scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
    }

    /**
     * 设置广告监听
     */

    public void setOnAdListener(INativeAd listener) {
        this.listener = listener;
    }

    public void setAdType(int type) {
        this.adtype = type;
    }
}
