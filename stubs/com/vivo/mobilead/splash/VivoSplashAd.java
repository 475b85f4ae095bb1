// Stand-in for the vivo ad SDK (an ad service no registry serves; see standin.AdPlaceholder): a splash ad covers the
// activity until it ends or is tapped away, then is dismissed; with no fill it answers onNoAD.
package com.vivo.mobilead.splash;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

import standin.AdPlaceholder;

public class VivoSplashAd {
    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        AdPlaceholder.post(() -> {
            if (AdPlaceholder.vivoFails) {
                listener.onNoAD(new AdError(40218, "no splash ad for " + params.positionId));
                return;
            }
            AdPlaceholder.cover(activity, playedOut -> listener.onADDismissed());
            listener.onADPresent();
        });
    }
}
