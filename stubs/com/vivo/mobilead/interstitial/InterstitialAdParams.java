// Stand-in for the vivo ad SDK (an ad service no registry serves; see standin.AdPlaceholder): the parameters of a interstitial ad request.
package com.vivo.mobilead.interstitial;

import com.vivo.mobilead.unified.base.AdParams;

public class InterstitialAdParams {
    public static class Builder extends AdParams.Builder {
        public Builder(String positionId) {
            super(positionId);
        }
    }
}
