/*
 * Loads a vivo interstitial on request, shows it as soon as the SDK reports it ready, and tells
 * the Cocos script layer when it closes. After setActivity, initAd builds the shared params
 * builder and listener. reloadAd then creates a fresh ad object from them and starts a load, and
 * onAdReady displays the result. goHome, read at close time, picks which script callback runs.
 */
package com.lanrodex.xxxxl.ads;

import android.util.Log;

import com.lanrodex.xxxxl.vivo.XcXxlActivity;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class VivoInterstitialHelper2 {

    private static VivoInterstitialAd interstitialAd;
    public static InterstitialAdParams.Builder builder;
    public static IAdListener adListener;
    private static XcXxlActivity activity;

    public static boolean goHome = false;

    public static void setActivity(XcXxlActivity v) {
        activity = v;
    }

    public static void initAd() {
        try {
            // The builder and listener are kept in static fields so that each reloadAd call can
            // reuse them; the ad object created at the end of initAd is not loaded here.
            builder = new InterstitialAdParams.Builder("YOUR_INTERSTITIAL_POSITION_ID");

            adListener = new IAdListener() {
                @Override
                public void onAdShow() {
                    Log.d("JS", "InterstitialAd--debug---vivo---onAdShow");
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    Log.d("JS", "InterstitialAd--debug---vivo---onAdFailed--error: " + vivoAdError);
                }

                @Override
                public void onAdReady() {
                    Log.d("JS", "InterstitialAd--debug---vivo---onAdReady");
                    if (interstitialAd != null) {
                        // The ad is shown straight from the ready callback, so each reloadAd leads
                        // to a display once loading succeeds.
                        interstitialAd.showAd();
                    }
                }

                @Override
                public void onAdClick() {
                    Log.d("JS", "InterstitialAd--debug---vivo---onAdClick");
                    // A click disables restart ads; only onAdClosed turns them back on, together
                    // with clearing the showing flag.
                    activity.setRestartAdEnabled(false);
                }

                @Override
                public void onAdClosed() {
                    Log.d("JS", "InterstitialAd--debug---vivo---onAdClosed");
                    activity.setInterstitialShowing(false);
                    activity.setRestartAdEnabled(true);
                    if (goHome) {
                        notifyCloseToHome();
                    } else {
                        notifyClosed();
                    }
                }
            };

            interstitialAd = new VivoInterstitialAd(activity, builder.build(), adListener);

        } catch (Exception e) {

        }
    }

    public static void notifyClosed() {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AndroidCallJS('InterstitialAdClose')");
            }
        });
    }

    public static void notifyCloseToHome() {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.game.Java.InterstitialAdClose_Home(\"%s\")", ""));
            }
        });
    }

    public static void reloadAd() {
        try {
            // A new ad object replaces the previous one on every call; if initAd has not run,
            // builder is null and the exception is caught here.
            interstitialAd = new VivoInterstitialAd(activity, builder.build(), adListener);
            if (interstitialAd != null) {
                Log.d("cocos2d-x debug info", "mVivoInterstialAd==777=null");

                interstitialAd.load();
            }
        } catch (Exception e) {
        }
    }

    public static void setGoHome(boolean v) {
        goHome = v;
    }
}
