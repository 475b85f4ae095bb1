// Stand-in for the vivo ad SDK (an ad service no registry serves; see standin.AdPlaceholder): the parameters of a native ad request.
package com.vivo.mobilead.nativead;

import com.vivo.mobilead.unified.base.AdParams;

public class NativeAdParams {
    public static class Builder extends AdParams.Builder {
        public Builder(String positionId) {
            super(positionId);
        }
    }
}
