// Stand-in for the vivo ad SDK (an ad service no registry serves; see standin.AdPlaceholder): an interstitial loads, then
// covers the activity when shown until it ends or is tapped away, and is closed.
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;

import standin.AdPlaceholder;

public class VivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, AdParams params, IAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(() -> {
            if (AdPlaceholder.vivoFails) {
                listener.onAdFailed(new VivoAdError(40218, "no interstitial for " + params.positionId));
            } else {
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        AdPlaceholder.post(() -> {
            listener.onAdShow();
            AdPlaceholder.cover(activity, playedOut -> listener.onAdClosed());
        });
    }
}
