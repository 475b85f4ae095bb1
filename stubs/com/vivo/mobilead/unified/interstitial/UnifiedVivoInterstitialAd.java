// Stand-in for the vivo ad SDK (an ad service no registry serves; see standin.AdPlaceholder): a video interstitial; once
// loaded its video is cached at once.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedVideoAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoInterstitialAd extends UnifiedVideoAd {
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(params);
        this.listener = listener;
    }

    public void loadVideoAd() {
        load();
    }

    public void showVideoAd(Activity activity) {
        play(activity);
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onReady() {
        listener.onAdReady(true);
        mediaListener.onVideoCached();
    }

    @Override
    protected void onShow() {
        listener.onAdShow();
    }

    @Override
    protected void onPlayedOut() {
    }

    @Override
    protected void onClose() {
        listener.onAdClose();
    }
}
