// Stand-in for the vivo ad SDK (an ad service no registry serves; see standin.AdPlaceholder): the parameters of a banner request; the builder keeps its values.
package com.vivo.mobilead.banner;

import com.vivo.mobilead.unified.base.AdParams;

public class BannerAdParams {
    public static class Builder extends AdParams.Builder {
        public int refreshIntervalSeconds;

        public Builder(String positionId) {
            super(positionId);
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            refreshIntervalSeconds = seconds;
            return this;
        }
    }
}
