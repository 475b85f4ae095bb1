/*
 * Shows a feed ad from ADSDK inside a container view supplied by the activity, sized to a share of
 * the screen height. init must run before showNativeAd, because the helper reads the static
 * activity and container that init stores. showNativeAd shows the ad only once SdkInitState
 * reports that the SDK has initialised. Otherwise that call only starts initialisation, and a
 * later call is needed to show anything. When the SDK reports the ad shown, the activity's
 * adActive flag decides whether the given top layout is made visible or both it and the container
 * are hidden.
 */
package com.lanrodex.xxxxl.ads;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.game.officialad.ADSDK;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.callback.ADInitCallback;
import com.lanrodex.xxxxl.vivo.SdkInitState;
import com.lanrodex.xxxxl.vivo.XcXxlActivity;

/**
 * 头插广告
 */
public class NativeAdHelper2 {
    private static final String TAG = NativeAdHelper2.class.getSimpleName();

    //当前Activity实例
    private static XcXxlActivity activity;
    private static ViewGroup container;
    private static boolean loaded = false;

    /**
     * Hides the container right away; it is shown only by the ad SDK through showFeedAd. Call this
     * before showNativeAd, since scaleHeight reads the activity set here.
     */
    // 初始化类
    public static void init(XcXxlActivity act, ViewGroup container) {
        activity = act;
        NativeAdHelper2.container = container;
        NativeAdHelper2.container.setVisibility(View.GONE);
    }

    //显示广告
    public static void showNativeAd(final LinearLayout topLayout) {
        try {
            if (SdkInitState.getAdInitSuccess()) {
                // 500 out of a 1280-high design is about 39% of the screen height, for example 937
                // pixels on a 2400-pixel screen.
                int h = scaleHeight(500);
                ADSDK.getInstance().showFeedAd(NativeAdHelper2.activity, "GroupIndex", NativeAdHelper2.container, -1, h, new ADCallback() {
                    @Override
                    public void onRewarded() {
                        Log.d(TAG, "Addebug---Native---onRewarded---");
                    }

                    @Override
                    public void onAdShown() {
                        Log.d(TAG, "Addebug---Native---onAdShown---");
                        // adActive is read when the ad actually appears, not when it was
                        // requested, so if it became false in between, the ad is hidden as soon as
                        // it arrives.
                        if (activity.adActive) {
                            // topLayout may be null, in which case it is skipped and only the
                            // container is touched.
                            if(null != topLayout){
                                topLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if(null != topLayout){
                                topLayout.setVisibility(View.GONE);
                            }
                            if (null != NativeAdHelper2.container) {
                                NativeAdHelper2.container.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "Addebug---Native---onAdClicked---");
                    }

                    @Override
                    public void onAdCompleted() {
                        Log.d(TAG, "Addebug---Native---onAdCompleted---");
                    }

                    @Override
                    public void onAdVideoNoCompleteClosed() {
                        Log.d(TAG, "Addebug---Native---onAdVideoNoCompleteClosed---");
                    }

                    @Override
                    public void onAdError(int i, String s) {
                        // Load and display errors are only logged; the game gets no callback from
                        // this helper.
                        Log.d(TAG, "Addebug---Native---onAdError---i,s: " + i + " " + s);
                    }

                    @Override
                    public void onAdLoadSuccess() {
                        Log.d(TAG, "Addebug---Native---onAdLoadSuccess---");
                    }

                    @Override
                    public void onAdLoadFail(int i, String s) {
                        Log.d(TAG, "Addebug---Native---onAdLoadFail---i,s: " + i + " " + s);
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Addebug---Native---onAdClose---");
                    }
                });
            } else {
                try {
                    // Initialising here shows no ad. The success callback only records the state,
                    // so a later showNativeAd call takes the first branch.
                    ADSDK.getInstance().initAd(activity, "YOUR_AD_APP_ID", new ADInitCallback() {
                        @Override
                        public void onAdError(String s) {
                            Log.d("cocos2d-x debug info", "Addebug---Native--ADSDK-init--onAdError-s: " + s);
                        }

                        @Override
                        public void onAdSuccess() {
                            Log.d("cocos2d-x debug info", "Addebug---Native--ADSDK-init--onAdSuccess--");
                            SdkInitState.setAdInitSuccess(true);
                        }
                    });
                } catch (Exception e) {
                    Log.d("cocos2d-x debug info", "Addebug---Native--ADSDK-init--Exception--e: " + e.toString());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any other exception is printed and dropped, and no view visibility is changed here.
            e.printStackTrace();
        }
    }

    // 按1280的设计高度换算为屏幕像素高度
    public static int scaleHeight(int h) {
        int screenWidth;
        int screenHeight;
        int dpi;
        // 1280 is the design height in which the input is measured.
        int num = 1280;

        Log.d("cocos2d-x debug info", "Addebug---Native-----CoordinateTransformation----num: num = " + h);
        // Uses the activity set by init, so calling this before init throws a
        // NullPointerException.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Width and dpi are only logged; the result depends on the height alone.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        dpi = dm.densityDpi;

        Log.d("cocos2d-x debug info", "Addebug---Native-----AddNativeAdShow: screenWidth = " + screenWidth + " screenHeight = " + screenHeight + "  dpi = " + dpi);
        // Dividing by a double keeps the fraction; with int division, any h below 1280 would give
        // 0. The product is truncated, so 500 on a 2400-pixel screen gives 937, not 937.5.
        h = (int) ((h / (double) num) * screenHeight);
        Log.d("cocos2d-x debug info", "Addebug---Native-----AddNativeAdShow----1111aaa: h = " + h);
        return h;
    }
}
