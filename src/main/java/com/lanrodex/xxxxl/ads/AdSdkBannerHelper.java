/*
 * Shows a banner from the ADSDK library inside a container view, first making sure the library is
 * initialised. init stores the activity and container, hides the container and makes a first load.
 * showBanner makes the container visible and loads again, while hideBanner only hides it. State is
 * shared through static fields and the flag in SdkInitState, which the init callback sets so that
 * a later load takes the show branch.
 */
package com.lanrodex.xxxxl.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.officialad.ADSDK;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.callback.ADInitCallback;
import com.lanrodex.xxxxl.vivo.SdkInitState;
import com.lanrodex.xxxxl.vivo.XcXxlActivity;

public class AdSdkBannerHelper {
    private static XcXxlActivity activity;
    /**
     * Public and static, so other code can reach the same view; it stays null until init runs,
     * which is what the null checks in showBanner and hideBanner rely on.
     */
    public static ViewGroup bannerContainer;
    public static void init(XcXxlActivity _activity, FrameLayout _bannerContainer){
        activity = _activity;
        bannerContainer = _bannerContainer;
        // The container starts hidden, so a banner requested by the load below is placed in a GONE
        // view and is not seen until showBanner.
        bannerContainer.setVisibility(View.GONE);
        loadBanner();
    }

    public static void loadBanner() {
        try
        {
            // Example: if the flag is still false at init, this call only starts initialisation;
            // after onAdSuccess sets it, the next showBanner reaches this branch and requests the
            // banner.
            if(SdkInitState.getAdInitSuccess()) {
                // Each call asks the library for a banner with placement "GroupIndex" in the
                // shared container; the callbacks only log, so a failed load is not retried here.
                ADSDK.getInstance().showBannerAd(activity, "GroupIndex", bannerContainer, new ADCallback() {
                    @Override
                    public void onRewarded() {
                        Log.d("cocos2d-x debug info", "Addebug---banner---onRewarded---");
                    }
                    @Override
                    public void onAdShown() {
                        Log.d("cocos2d-x debug info", "Addebug---banner---onAdShown---");
                    }
                    @Override
                    public void onAdClicked() {
                        Log.d("cocos2d-x debug info", "Addebug---banner---onAdClicked---");
                    }
                    @Override
                    public void onAdCompleted() {
                        Log.d("cocos2d-x debug info", "Addebug---banner---onAdCompleted---");
                    }
                    @Override
                    public void onAdVideoNoCompleteClosed() {
                        Log.d("cocos2d-x debug info", "Addebug---banner---onAdVideoNoCompleteClosed---");
                    }
                    @Override
                    public void onAdError(int i, String s) {
                        Log.d("cocos2d-x debug info", "Addebug---banner---onAdError---i,s:" + i + s);
                    }

                    @Override
                    public void onAdLoadSuccess() {
                        Log.d("cocos2d-x debug info", "Addebug---banner---onAdLoadSuccess---");
                    }
                    @Override
                    public void onAdLoadFail(int i, String s) {
                        Log.d("cocos2d-x debug info", "Addebug---banner---onAdLoadFail---i,s: " + i + s);
                    }
                    @Override
                    public void onAdClose() {
                        Log.d("cocos2d-x debug info", "Addebug---banner---onAdClose---");
                    }
                });

            }else{

                try{
                    // A successful initialisation does not show anything by itself; it only
                    // records the flag, so a banner appears only on a later loadBanner call.
                    ADSDK.getInstance().initAd(activity, "YOUR_AD_APP_ID", new ADInitCallback() {
                        @Override
                        public void onAdError(String s) {
                            Log.d("cocos2d-x debug info", "Addebug---banner--ADSDK-init--onAdError-s: " + s);
                        }

                        @Override
                        public void onAdSuccess() {
                            Log.d("cocos2d-x debug info", "Addebug---banner--ADSDK-init--onAdSuccess--");
                            SdkInitState.setAdInitSuccess(true);
                        }
                    });

                } catch (Exception e) {
                    Log.d("cocos2d-x debug info", "Addebug---banner--ADSDK-init--Exception--e: " + e.toString());
                    e.printStackTrace();
                }
            }

        }catch (Exception e)
        {
            // Any exception from the show branch is logged and swallowed, so callers never see a
            // failure.
            Log.d("JS", "Addebug---banner---11111111--e: " + e.toString());
        }
    }

    public static void showBanner(){
        if(bannerContainer != null)
        {
            bannerContainer.setVisibility(View.VISIBLE);
            // Reloading on every show means each showBanner issues a new showBannerAd request or,
            // before initialisation succeeds, another initAd attempt.
            loadBanner();
        }
    }

    public static void hideBanner(){
        if(bannerContainer != null)
        {
            // Only visibility changes; the banner view inside is not removed or released here.
            bannerContainer.setVisibility(View.GONE);
        }
    }

}
