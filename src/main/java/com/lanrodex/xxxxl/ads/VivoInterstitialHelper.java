package com.lanrodex.xxxxl.ads;

import android.util.Log;

import com.lanrodex.xxxxl.vivo.XcXxlActivity;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * Loads and shows a vivo unified interstitial video ad in two steps. loadInterstitial creates the
 * ad object and its listeners, and showInterstitial asks it to load a video. The media listener's
 * onVideoCached then displays the ad once the video is cached, so the ad appears asynchronously
 * rather than inside showInterstitial. setActivity must run before loadInterstitial, because the
 * activity field is passed to the ad's constructor and to showVideoAd.
 */
public class VivoInterstitialHelper {
    private static UnifiedVivoInterstitialAd interstitialAd;
    private static AdParams.Builder adParamsBuilder;
    private static XcXxlActivity activity;
    public static void setActivity(XcXxlActivity _activity)
    {
        activity = _activity;

    }

    /**
     * Each call replaces the builder and the ad instance held in the static fields; nothing here
     * is wrapped in try, so an exception reaches the caller.
     */
    public static void loadInterstitial()
    {
        adParamsBuilder = new AdParams.Builder("YOUR_INTERSTITIAL_POSITION_ID");
        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
        adParamsBuilder.setBackUrlInfo(backUrlInfo);

        interstitialAd = new UnifiedVivoInterstitialAd(activity, adParamsBuilder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady(boolean isVideo) {
                Log.d("JS", "VideoInterstitialAd--debug---vivo---onAdReady--b: " + isVideo);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("JS", "VideoInterstitialAd--debug---vivo---onAdFailed--vivoAdError:" + vivoAdError);
            }

            @Override
            public void onAdClick() {
                Log.d("JS", "VideoInterstitialAd--debug---vivo---onAdClick");

            }

            @Override
            public void onAdShow() {
                Log.d("JS", "VideoInterstitialAd--debug---vivo---onAdShow");
            }

            @Override
            public void onAdClose() {
                Log.d("JS", "VideoInterstitialAd--debug---vivo---onAdClose");
            }
        });

        interstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.d("JS", "VideoInterstitialAd--debug---vivo---onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.d("JS", "VideoInterstitialAd--debug---vivo---onVideoPause");
            }
            @Override
            public void onVideoPlay() {
                Log.d("JS", "VideoInterstitialAd--debug---vivo---onVideoPlay");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.d("JS", "VideoInterstitialAd--debug---vivo---onVideoError--vivoAdError: " + vivoAdError);
            }

            @Override
            public void onVideoCompletion() {
                Log.d("JS", "VideoInterstitialAd--debug---vivo---onVideoCompletion");
            }
            @Override
            public void onVideoCached() {
                Log.d("JS", "VideoInterstitialAd--debug---vivo---onVideoCached");
                // The check reads the current field, so if loadInterstitial ran again in between,
                // the newest instance is the one shown.
                if(interstitialAd != null)
                {
                    interstitialAd.showVideoAd(activity);
                }
            }

        });


    }
    public static void showInterstitial(){
        try
        {
            Log.d("JS", "VideoInterstitialAd--debug---vivo---showVideoIAd---0000");
            // Without a prior loadInterstitial the field is null and the call only logs; nothing
            // is loaded or shown.
            if(interstitialAd != null)
            {
                Log.d("JS", "VideoInterstitialAd--debug---vivo---showVideoIAd---11111");
                // Loading only starts here: display happens later in onVideoCached, and failures
                // arrive through onAdFailed or onVideoError, which only log.
                interstitialAd.loadVideoAd();
            }else{
                Log.d("JS", "VideoInterstitialAd--debug---vivo---showVideoIAd---222222222");
            }

        } catch (Exception e) {
        }
    }

}
