// Stand-in for the game maker's ad SDK com.game.officialad, an ad service that is not rebuilt here.
// Init succeeds; banners and feed ads put a placeholder into the given container; interstitials and
// videos cover the activity and report shown → (rewarded) → completed → closed, or, tapped away
// early, not-completed → closed. AdPlaceholder.adSdkFails makes all of it fail.
package com.game.officialad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.game.officialad.callback.ADCallback;
import com.game.officialad.callback.ADInitCallback;

import standin.AdPlaceholder;

public class ADSDK {
    private static final ADSDK INSTANCE = new ADSDK();

    public static ADSDK getInstance() {
        return INSTANCE;
    }

    public void initAd(Activity activity, String appId, ADInitCallback callback) {
        AdPlaceholder.post(() -> {
            if (AdPlaceholder.adSdkFails) {
                callback.onAdError("init failed: " + appId);
            } else {
                callback.onAdSuccess();
            }
        });
    }

    /** Nothing to fetch ahead: the placeholder is made when an ad shows. */
    public void preLoad(Activity activity, String group) {
    }

    public void showBannerAd(Activity activity, String group, ViewGroup container, ADCallback callback) {
        fill(activity, container, ViewGroup.LayoutParams.WRAP_CONTENT, callback);
    }

    public void showFeedAd(Activity activity, String group, ViewGroup container, int width, int height, ADCallback callback) {
        container.setVisibility(View.VISIBLE);
        fill(activity, container, height, callback);
    }

    public void showInterstitialAd(Activity activity, String group, ADCallback callback) {
        play(activity, false, callback);
    }

    public void showRewardVideoAd(Activity activity, String group, ADCallback callback) {
        play(activity, true, callback);
    }

    private void fill(Activity activity, ViewGroup container, int height, ADCallback callback) {
        load(callback, () -> {
            container.removeAllViews();
            container.addView(AdPlaceholder.view(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            callback.onAdShown();
        });
    }

    private void play(Activity activity, boolean rewarded, ADCallback callback) {
        load(callback, () -> {
            callback.onAdShown();
            AdPlaceholder.cover(activity, playedOut -> {
                if (!playedOut) {
                    callback.onAdVideoNoCompleteClosed();
                } else {
                    if (rewarded) {
                        callback.onRewarded();
                    }
                    callback.onAdCompleted();
                }
                callback.onAdClose();
            });
        });
    }

    private void load(ADCallback callback, Runnable show) {
        AdPlaceholder.post(() -> {
            if (AdPlaceholder.adSdkFails) {
                callback.onAdLoadFail(-1, "no ad");
            } else {
                callback.onAdLoadSuccess();
                show.run();
            }
        });
    }
}
