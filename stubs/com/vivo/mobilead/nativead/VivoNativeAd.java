// Stand-in for the vivo ad SDK (an ad service no registry serves; see standin.AdPlaceholder): a native ad load answers the
// response in `fill` (plain values, which a test may replace), or onNoAD with no fill.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.Collections;

import standin.AdPlaceholder;

public class VivoNativeAd {
    public static NativeResponse fill = new NativeResponse();

    private final AdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, AdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.post(() -> {
            if (AdPlaceholder.vivoFails) {
                listener.onNoAD(new AdError(40218, "no native ad for " + params.positionId));
                return;
            }
            fill.listener = listener;
            listener.onADLoaded(Collections.singletonList(fill));
        });
    }
}
