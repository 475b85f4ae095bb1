// Stand-in for the vivo ad SDK (an ad service no registry serves; see standin.AdPlaceholder): a banner is a placeholder view,
// ready as soon as it is made; with no fill there is no view and the listener hears onAdFailed.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;

import standin.AdPlaceholder;

public class VivoBannerAd {
    private View adView;

    public VivoBannerAd(Activity activity, AdParams params, IAdListener listener) {
        if (!AdPlaceholder.vivoFails) {
            adView = AdPlaceholder.view(activity);
        }
        AdPlaceholder.post(() -> {
            if (adView == null) {
                listener.onAdFailed(new VivoAdError(40218, "no banner for " + params.positionId));
            } else {
                listener.onAdReady();
                listener.onAdShow();
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
