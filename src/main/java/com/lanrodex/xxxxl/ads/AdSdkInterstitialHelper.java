/*
 * Shows an interstitial through the ADSDK library once that SDK has reported a successful init,
 * then reports the ad's end to the Cocos JavaScript layer. showAd is the entry point. A call made
 * before init succeeds only starts the init and shows nothing, so a later call is needed to
 * display an ad. The activity must be stored through setActivity first. goHome, read when the ad
 * completes, picks which script callback runs.
 */
package com.lanrodex.xxxxl.ads;

import android.util.Log;

import com.game.officialad.ADSDK;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.callback.ADInitCallback;
import com.lanrodex.xxxxl.vivo.SdkInitState;
import com.lanrodex.xxxxl.vivo.XcXxlActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdSdkInterstitialHelper {

    private static XcXxlActivity activity;
    private static boolean pending;
    /**
     * Read at completion time rather than when showAd is called, so a setGoHome call made while
     * the ad is on screen still decides the callback.
     */
    public static boolean goHome = false;

    public static void setActivity(XcXxlActivity v) {
        activity = v;
    }

    public static void showAd() {
        Log.d("JS", "InterstitialAd--jfad-debug---00000--");
        try {
            // The success flag is set only by the init callback below, so the first call after
            // launch takes the else branch.
            if (SdkInitState.getAdInitSuccess()) {
                ADSDK.getInstance().showInterstitialAd(activity, "", new ADCallback() {
                    @Override
                    public void onRewarded() {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onRewarded---");
                    }

                    @Override
                    public void onAdShown() {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdShown---");
                        // Restart ads stay off while this interstitial is on screen, and after an
                        // error or load failure; only completion turns them back on.
                        activity.setRestartAdEnabled(false);
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdClicked---");
                    }

                    @Override
                    public void onAdCompleted() {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdCompleted---bHome: " + goHome);
                        // Only onAdCompleted clears the showing flag and notifies the script;
                        // onAdClose and the incomplete-video close only log.
                        activity.setInterstitialShowing(false);
                        activity.setRestartAdEnabled(true);
                        if (goHome) {
                            notifyCloseToHome();
                        } else {
                            notifyClosed();
                        }
                    }

                    @Override
                    public void onAdVideoNoCompleteClosed() {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdVideoNoCompleteClosed---");
                    }

                    @Override
                    public void onAdError(int i, String s) {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdError---i,s: " + i + " " + s);
                        activity.setRestartAdEnabled(false);
                    }

                    @Override
                    public void onAdLoadSuccess() {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdLoadSuccess---");
                    }

                    @Override
                    public void onAdLoadFail(int i, String s) {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdLoadFail---i,s: " + i + " " + s);
                        activity.setRestartAdEnabled(false);
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdClose---");
                    }
                });

            } else {
                try {
                    // Nothing is shown on this path. onAdSuccess sets the shared flag so the next
                    // showAd call reaches the show branch, while an init error leaves it false, so
                    // each later call retries init.
                    ADSDK.getInstance().initAd(activity, "YOUR_AD_APP_ID", new ADInitCallback() {

                        @Override
                        public void onAdError(String s) {
                            Log.d("cocos2d-x debug info", "Addebug---Interstitial--ADSDK-init--onAdError-s: " + s);
                        }

                        @Override
                        public void onAdSuccess() {
                            Log.d("cocos2d-x debug info", "Addebug---Interstitial--ADSDK-init--onAdSuccess--");
                            SdkInitState.setAdInitSuccess(true);
                        }
                    });
                } catch (Exception e) {
                    Log.d("cocos2d-x debug info", "Addebug---Interstitial--ADSDK-init--Exception--e: " + e.toString());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.d("JS", "Addebug---Interstitial---11111111--e: " + e.toString());
        }
    }

    public static void notifyClosed() {
        // The script call is queued with runOnGLThread so it is evaluated on the Cocos GL thread
        // instead of the thread that delivered the ad callback.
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
                // The format call fills the placeholder with an empty string, so the script
                // function receives an empty string argument.
                Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.game.Java.InterstitialAdClose_Home(\"%s\")", ""));
            }
        });
    }

    public static void setGoHome(boolean v) {
        goHome = v;
    }
}
