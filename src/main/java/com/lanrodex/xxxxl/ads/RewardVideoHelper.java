/*
 * Loads and plays vivo reward video ads, keeping up to six loaded ads in a shared pool so one is
 * on hand when asked for. preload creates a fresh instance whose requestAd adds it to the pool
 * once its ad is ready, and show takes the oldest pooled ad, plays it and removes it. When the
 * pool is empty or a play fails, the activity's own video is requested under the 'AfterSwitch'
 * scheme if its request count is below 1; otherwise the game is told the video failed. The
 * playback flags are static, so they describe whichever ad played last. The game hears results
 * through AndroidCallJS strings run on the GL thread.
 */
package com.lanrodex.xxxxl.ads;

import android.util.Log;

import com.lanrodex.xxxxl.vivo.XcXxlActivity;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 视频广告类
 */
public class RewardVideoHelper {
    private static final String TAG = RewardVideoHelper.class.getSimpleName();

    //当前Activity单例
    private static XcXxlActivity activity;
    //视频广告对象池
    private static Vector<RewardVideoHelper> adPool;

    //播放状态
    private static boolean playing;
    //播放完毕标志位
    private static boolean rewarded;
    //当前播放广告
    private UnifiedVivoRewardVideoAd videoAd;

    /**
     * Cleared by show. When true, onVideoError goes straight to failure, without analytics or
     * fallback.
     */
    private static boolean skipFallback;
    /**
     * Set on the first onAdClose of a play and cleared by onVideoStart, so repeated close
     * callbacks report at most once.
     */
    private static boolean closed;

    private RewardVideoHelper() {
    }

    // 初始化
    public static void init(XcXxlActivity act) {
        activity = act;

        //初始化广告池
        adPool = new Vector<RewardVideoHelper>();
        playing = false;
    }

    // 预加载
    public static void preload() {
        // 广告池未初始化
        if (adPool == null) {
            return;
        }
        // 广告池已满
        if (adPool.size() >= 6) {
            return;
        }

        // Nothing is added yet: the instance joins the pool only from onAdReady, and a failed load
        // never joins.
        new RewardVideoHelper().requestAd();
    }

    // 播放广告
    public static void show() {
        skipFallback = false;
        if (adPool == null) {
            return;
        }

        //在广告池中找到可用的广告
        if (adPool.elements().hasMoreElements()) {
            RewardVideoHelper helper = adPool.elements().nextElement();
            helper.showAd();
            adPool.remove(helper);
        } else {
            Log.d(TAG, "onAd=本地没有广告0");
            Log.d(TAG, "getVideoLBType--vivoad====onError---0000");
            // Example: with the scheme 'AfterSwitch' and a request count of 0, the watched count
            // goes up by 1 and the activity's own video is requested. A request count of 1, or any
            // other scheme, reports failure.
            if (activity.getVideoLBType().equals("AfterSwitch")) { //只有在轮播方案为“AfterSwitch”时，才播放自己的视频广告
                Log.d(TAG, "getVideoLBType--vivoad====onError---1111");
                if (activity.getVideoRequestCount() < 1) {
                    Log.d(TAG, "getVideoLBType--vivoad====onError---2222");
                    activity.addVideoWatchedCount(1);
                    activity.requestSelfVideo();
                } else {
                    notifyVideoFailed();
                }
            } else {
                notifyVideoFailed();
            }
        }
    }

    // 请求广告
    private void requestAd() {
        try {
            AdParams.Builder builder = new AdParams.Builder("YOUR_VIVO_POSITION_ID");
            BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
            builder.setBackUrlInfo(backUrlInfo);
            videoAd = new UnifiedVivoRewardVideoAd(activity, builder.build(), new UnifiedVivoRewardVideoAdListener() {
                @Override
                public void onAdReady() {
                    Log.v(TAG, "videoAD--debug---onAdLoad");
                    // Only a loaded ad enters the pool, and this instance is what show later
                    // plays.
                    adPool.add(RewardVideoHelper.this);
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    Log.v(TAG, "videoAD--debug---onAdFailed - vivoAdError: " + vivoAdError.toString());
                    // Failed loads are reported only to analytics; the game is not notified, and
                    // the pool gains no entry.
                    if (XcXxlActivity.channelId.length() >= 32) {          //买量和渠道的友盟事件统计分割开来
                        activity.onUmengEvent("videoerror", "买量用户-vivo广告视频onAdFailed: " + vivoAdError.toString());
                    } else {
                        activity.onUmengEvent("videoerror", "渠道商店用户-vivo广告视频onAdFailed: " + vivoAdError.toString());
                    }
                }

                @Override
                public void onAdClick() {
                    Log.v(TAG, "videoAD--debug---onAdClick");
                }

                @Override
                public void onAdShow() {
                    Log.v(TAG, "videoAD--debug---onAdShow");
                }

                @Override
                public void onAdClose() {
                    Log.v(TAG, "videoAD--debug---onAdClose");
                    // Only a rewarded close reaches the game here. rewarded is then cleared so it
                    // cannot count for a later play.
                    if (!closed) {
                        Log.v(TAG, "videoAD--debug---onAdClose--1111");
                        closed = true;
                        if (rewarded) {
                            rewarded = false;
                            notifyVideoFinished();
                        }
                    }
                }

                @Override
                public void onRewardVerify() {
                    Log.v(TAG, "videoAD--debug---onRewardVerify");
                    // Either this or onVideoCompletion marks the play as rewarded.
                    rewarded = true;
                }
            });
            videoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    Log.v(TAG, "videoAD--debug---onVideoStart");
                    // Resets the per-play flags at the start of each video, so the close guard and
                    // the reward from the last play do not carry over.
                    playing = true;
                    rewarded = false;
                    closed = false;
                }

                @Override
                public void onVideoPause() {
                    Log.v(TAG, "videoAD--debug---onVideoPause");
                }

                @Override
                public void onVideoPlay() {
                    Log.v(TAG, "videoAD--debug---onVideoPlay");
                    // Tells the game that playback began; the finished result comes later from
                    // onAdClose.
                    notifyVideoPlaySuccess();
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    playing = false;
                    Log.v(TAG, "videoAD--debug---onVideoError--vivoAdError: " + vivoAdError);
                    // Applies the same fallback rule as show's empty-pool case, after logging the
                    // error to analytics.
                    if (!skipFallback) {
                        if (XcXxlActivity.channelId.length() >= 32) {          //买量和渠道的友盟事件统计分割开来
                            activity.onUmengEvent("videoerror", "买量用户-vivo广告视频onVideoError: " + vivoAdError.toString());
                        } else {
                            activity.onUmengEvent("videoerror", "渠道商店用户-vivo广告视频onVideoError: " + vivoAdError.toString());
                        }
                        Log.d(TAG, "getVideoLBType--vivoad====onVideoError---0000");
                        if (activity.getVideoLBType().equals("AfterSwitch")) {//只有在轮播方案为“AfterSwitch”时，才播放自己的视频广告
                            Log.d(TAG, "getVideoLBType--vivoad====onVideoError---111111");
                            if (activity.getVideoRequestCount() < 1) {
                                Log.d(TAG, "getVideoLBType--vivoad====onVideoError---2222");
                                activity.addVideoWatchedCount(1);
                                activity.requestSelfVideo();
                            } else {
                                notifyVideoFailed();
                            }
                        } else {
                            notifyVideoFailed();
                        }
                    } else {
                        notifyVideoFailed();
                    }
                }

                @Override
                public void onVideoCompletion() {
                    Log.v(TAG, "videoAD--debug---onVideoCompletion");
                    playing = false;
                    rewarded = true;
                    activity.setRestartAdEnabled(false);
                }

                @Override
                public void onVideoCached() {
                }
            });
            // The result of the load arrives through onAdReady or onAdFailed.
            videoAd.loadAd();
        } catch (Exception e) {
            // Exceptions while building or loading go to analytics only, and this instance never
            // joins the pool.
            if (XcXxlActivity.channelId.length() >= 32) {          //买量和渠道的友盟事件统计分割开来
                activity.onUmengEvent("videoerror", "买量用户-vivo广告视频catcherro e: " + e.toString());
            } else {
                activity.onUmengEvent("videoerror", "渠道商店用户-vivo广告视频catcherro e: " + e.toString());
            }
        }
    }

    // 播放广告
    private void showAd() {
        rewarded = false;
        // videoAd stays null when requestAd threw before creating it; showAd then does nothing and
        // the game hears nothing.
        if (videoAd != null) {
            videoAd.showAd(activity);
        }
    }

    // 播放完毕回调
    public static void notifyVideoFinished() {
        // runOnGLThread hands the JavaScript call to the Cocos2d-x GL thread that drives the
        // engine.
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
                Cocos2dxJavascriptJavaBridge.evalString("AndroidCallJS('VideoFinishReturnfail')");
            }
        });
    }

    // 播放成功回调
    public static void notifyVideoPlaySuccess() {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AndroidCallJS('VideoFinishPlaySuccess')");
            }
        });
    }

    //清理广告缓存
    public static void clearPool() {
        // Only drops the pooled references; show then takes the empty-pool path until preload
        // refills the pool.
        if (adPool == null) {
            return;
        }
        if (adPool.size() <= 0) {
            return;
        }
        adPool.clear();
    }
}
