// Stand-in for the vivo ad SDK (an ad service no registry serves; see standin.AdPlaceholder): a reward video; a play that
// ends earns the reward before it closes.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedVideoAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd extends UnifiedVideoAd {
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(params);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    public void showAd(Activity activity) {
        play(activity);
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onReady() {
        listener.onAdReady();
    }

    @Override
    protected void onShow() {
        listener.onAdShow();
    }

    @Override
    protected void onPlayedOut() {
        listener.onRewardVerify();
    }

    @Override
    protected void onClose() {
        listener.onAdClose();
    }
}
