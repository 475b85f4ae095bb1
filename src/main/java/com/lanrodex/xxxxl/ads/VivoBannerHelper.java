package com.lanrodex.xxxxl.ads;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.lanrodex.xxxxl.vivo.XcXxlActivity;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Manages one vivo banner ad that refreshes every 30 seconds and is placed into a container view.
 * init only stores the activity and container, loadBanner builds the parameters, listener and ad,
 * and showBanner reuses that ad, or rebuilds it after removeBanner, and swaps its view into the
 * container. All state lives in static fields, so the calls must come in that order: a showBanner
 * before loadBanner finds the builder null, throws inside its try and is silently ignored.
 */
public class VivoBannerHelper {
    private static XcXxlActivity activity;
    private static FrameLayout bannerContainer;

    private static BannerAdParams.Builder bannerParamsBuilder;

    private static VivoBannerAd bannerAd;
    private static IAdListener adListener;


    public static void init(XcXxlActivity _activity, FrameLayout _bannerContainer){
        activity = _activity;
        bannerContainer = _bannerContainer;

    }

    public static void loadBanner() {
        try
        {
            bannerParamsBuilder = new BannerAdParams.Builder("YOUR_BANNER_POSITION_ID");
            bannerParamsBuilder.setRefreshIntervalSeconds(30);

            // The listener is kept in a field so showBanner can rebuild the ad with the same
            // callbacks after removeBanner has destroyed it.
            adListener = new IAdListener() {

                @Override
                public void onAdShow() {
                    Log.d("cocos2d-x debug info", "Addebug---banner---vivoad--onAdShow---");
                }

                @Override
                public void onAdFailed(VivoAdError error) {
                    Log.d("cocos2d-x debug info", "Addebug---banner---vivoad--onAdFailed---error" + error);
                }

                @Override
                public void onAdReady() {
                    Log.d("cocos2d-x debug info", "Addebug---banner---vivoad--onAdReady---");
                }

                @Override
                public void onAdClick() {
                    Log.d("cocos2d-x debug info", "Addebug---banner---vivoad--onAdClick---");
                    // A click switches off the activity's restart ad; nothing in this class
                    // switches it back on.
                    activity.setRestartAdEnabled(false);
                }

                @Override
                public void onAdClosed() {
                    Log.d("cocos2d-x debug info", "Addebug---banner---vivoad--onAdClosed---");
                }

            };

            // If construction throws, the empty catch below hides it and bannerAd keeps its
            // previous value, possibly null.
            bannerAd = new VivoBannerAd(activity,bannerParamsBuilder.build(),adListener);

        }catch (Exception e)
        {

        }
    }

    public static void showBanner(){
        try
        {
            bannerParamsBuilder.setRefreshIntervalSeconds(30);
            if(bannerAd != null)
            {
                Log.d("cocos2d-x debug info", "Addebug---banner---vivoad--showBannerAd--000-");
            }else{
                Log.d("cocos2d-x debug info", "Addebug---banner---vivoad--showBannerAd--111-");
                bannerAd = new VivoBannerAd(activity,bannerParamsBuilder.build(),adListener);
            }

            if(bannerAd != null)
            {
                Log.d("cocos2d-x debug info", "Addebug---banner---vivoad--showBannerAd--2222-");
                View adView = bannerAd.getAdView();
                if (adView != null && bannerContainer != null) {
                    // Clearing first leaves the container with exactly one child, the current ad
                    // view, even when showBanner is called repeatedly.
                    bannerContainer.removeAllViews();
                    Log.d("cocos2d-x debug info", "Addebug---banner---vivoad--showBannerAd--333-");
                    bannerContainer.addView(adView);

                }
            }

        }catch (Exception e)
        {

        }
    }

    public static void removeBanner(){
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
        Log.d("cocos2d-x debug info", "Addebug---banner---vivoad--removeBanner--000-");
        if(bannerAd != null)
        {
            Log.d("cocos2d-x debug info", "Addebug---banner---vivoad--removeBanner-111--");
            bannerAd.destroy();
            // Nulling the field makes the next showBanner build a fresh VivoBannerAd instead of
            // using the destroyed one.
            bannerAd = null;
        }


    }

}
