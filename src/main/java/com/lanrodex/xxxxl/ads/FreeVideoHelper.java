/*
 * Plays reward videos through the ADSDK singleton and reports each outcome to the game's
 * JavaScript by evaluating AndroidCallJS strings. init must run first, because every method uses
 * the activity it stores; init also adds 2 to the activity's watched count and starts a preload.
 * preload preloads only once SdkInitState says the SDK has initialised, and otherwise it starts
 * initialisation. show clears rewarded, the SDK callbacks set it, and onAdClose turns it into a
 * finished or failed report. Load and play errors instead hand off to the activity's own video or
 * report failure, depending on the watched count.
 */
package com.lanrodex.xxxxl.ads;

import android.util.Log;

import com.game.officialad.ADSDK;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.callback.ADInitCallback;
import com.lanrodex.xxxxl.vivo.SdkInitState;
import com.lanrodex.xxxxl.vivo.XcXxlActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * FreeVideo
 * 自由视频广告类
 */
public class FreeVideoHelper {
    private static final String TAG = FreeVideoHelper.class.getSimpleName();

    //当前Activity单例
    private static XcXxlActivity activity;
    private static boolean ready;
    //播放完毕标志位
    private static boolean rewarded;

    // 初始化类
    public static void init(XcXxlActivity app) {
        // Stored statically and read by every callback, so a later init call replaces the activity
        // for all of them.
        activity = app;
        ready = false;
        // Raising the watched count by 2 changes what the error callbacks in show do: while the
        // count stays at 2, they send nothing to the game.
        activity.addVideoWatchedCount(2);
        preload();
    }

    // 预加载
    public static void preload() {
        try {
            // When init has not yet succeeded, nothing is preloaded on this call. The init
            // callback only records success, so it is the next preload call that preloads.
            if (SdkInitState.getAdInitSuccess()) {
                ADSDK.getInstance().preLoad(activity, "GroupIndex");
            } else {
                try {
                    ADSDK.getInstance().initAd(activity, "YOUR_AD_APP_ID", new ADInitCallback() {
                        @Override
                        public void onAdError(String s) {
                            Log.d("cocos2d-x debug info", "Addebug---Video--ADSDK-init--onAdError-s: " + s);
                        }

                        @Override
                        public void onAdSuccess() {
                            Log.d("cocos2d-x debug info", "Addebug---Video--ADSDK-init--onAdSuccess--");
                            // Recording success here is what lets the next preload, and
                            // NativeAdHelper2's check of the same state, take their SDK branch.
                            SdkInitState.setAdInitSuccess(true);
                        }
                    });
                } catch (Exception e) {
                    // Init errors are only logged and are not passed on to the game; only the
                    // outer catch calls notifyVideoFailed.
                    Log.d("cocos2d-x debug info", "Addebug---Video--ADSDK-init--Exception--e: " + e.toString());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached by exceptions from the init check or from preLoad, and reported to the game
            // as a failed video.
            notifyVideoFailed();
        }
    }

    // 播放视频
    public static void show() {
        // Cleared before each show, so a reward from an earlier play cannot make this play's close
        // report success.
        rewarded = false;
        try {
            ADSDK.getInstance().showRewardVideoAd(activity, "GroupIndex", new ADCallback() {
                @Override
                public void onRewarded() {
                    Log.d(TAG, "Addebug---JfVideo---onRewarded---");
                    rewarded = true;
                }

                @Override
                public void onAdShown() {
                    Log.d(TAG, "Addebug---JfVideo---onAdShown---");
                    // Tells the game the ad is on screen; the finished or failed result follows
                    // later from onAdClose.
                    notifyVideoPlaySuccess();
                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "Addebug---JfVideo---onAdClicked---");
                }

                @Override
                public void onAdCompleted() {
                    Log.d(TAG, "Addebug---JfVideo---onAdCompleted---");
                    rewarded = true;
                }

                @Override
                public void onAdVideoNoCompleteClosed() {
                    Log.d(TAG, "Addebug---JfVideo---onAdVideoNoCompleteClosed---");
                    notifyVideoFailed();
                }

                @Override
                public void onAdError(int i, String s) {
                    Log.d(TAG, "Addebug---JfVideo---onAdError---i,s: " + i + " " + s);
                    // Both branches log under the same 'videoerror' key; the channelId length only
                    // picks the message prefix.
                    if (XcXxlActivity.channelId.length() >= 32) {          //买量和渠道的友盟事件统计分割开来
                        activity.onUmengEvent("videoerror", "买量用户-自由广告视频onError: " + s.toString());
                    } else {
                        activity.onUmengEvent("videoerror", "渠道商店用户-自由广告视频onError: " + s.toString());
                    }
                    Log.d(TAG, "jfad--videoad--D---adError---11111");
                    // Example: with a watched count of 0, the request count goes up by 1 and the
                    // activity's own video is shown. With a count of 2, nothing is sent to the
                    // game. With 1 or 3, the game is told the video failed.
                    if (activity.getVideoWatchedCount() < 1) {
                        Log.d(TAG, "jfad--videoad--D---adError---11111");
                        activity.addVideoRequestCount(1);
                        activity.showVivoVideo();
                    } else {
                        if (activity.getVideoWatchedCount() != 2) {
                            notifyVideoFailed();
                        }
                    }
                }

                @Override
                public void onAdLoadSuccess() {
                    Log.d(TAG, "Addebug---JfVideo---onAdLoadSuccess---");
                }

                @Override
                public void onAdLoadFail(int i, String s) {
                    Log.d(TAG, "Addebug---JfVideo---onAdLoadFail---i,s: " + i + " " + s);
                    if (XcXxlActivity.channelId.length() >= 32) {          //买量和渠道的友盟事件统计分割开来
                        activity.onUmengEvent("videoerror", "买量用户-i,s: " + i + " " + s);
                    } else {
                        activity.onUmengEvent("videoerror", "渠道商店用户-自由广告视频onError: " + i + " " + s);
                    }
                    Log.d(TAG, "jfad--videoad--D---adError---11111");
                    // Applies the same fallback rule as onAdError, here for a failed load.
                    if (activity.getVideoWatchedCount() < 1) {
                        Log.d(TAG, "jfad--videoad--D---adError---11111");
                        activity.addVideoRequestCount(1);
                        activity.showVivoVideo();
                    } else {
                        if (activity.getVideoWatchedCount() != 2) {
                            notifyVideoFailed();
                        }
                    }
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "Addebug---Video---onAdClose---");
                    // Restarting ads is turned off and the next video is preloaded before
                    // reporting, so the preload starts whether or not this play earned a reward.
                    activity.setRestartAdEnabled(false);
                    preload();
                    // Set by onRewarded or onAdCompleted, and cleared when show starts a play.
                    if (rewarded) {
                        notifyVideoFinished();
                    } else {
                        notifyVideoFailed();
                    }
                }
            });
        } catch (Exception e) {
            // The analytics event is sent, and the game is told the video failed.
            e.printStackTrace();
            if (XcXxlActivity.channelId.length() >= 32) {          //买量和渠道的友盟事件统计分割开来
                activity.onUmengEvent("videoerror", "买量用户-自由广告视频catch error e: " + e.toString());
            } else {
                activity.onUmengEvent("videoerror", "渠道商店用户-自由广告视频catch error e: " + e.toString());
            }
            notifyVideoFailed();
        }
    }

    // 播放完毕回调
    public static void notifyVideoFinished() {
        // runOnGLThread moves the call onto the Cocos2d-x GL thread, which drives the engine's
        // JavaScript bridge.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AndroidCallJS('VideoFinishReturn')");
            }
        });
    }

    // 播放失败回调
    public static void notifyVideoFailed() {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Every failure path in this class ends here, so the game gets the same message
                // for load, play, close-without-reward and exception failures.
                Cocos2dxJavascriptJavaBridge.evalString("AndroidCallJS('VideoFinishReturnfail')");
            }
        });
    }

    // 播放成功回调
    public static void notifyVideoPlaySuccess() {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Sent from onAdShown, before the finished or failed result.
                Cocos2dxJavascriptJavaBridge.evalString("AndroidCallJS('VideoFinishPlaySuccess')");
            }
        });
    }
}
