// Stand-in for the vivo ad SDK (an ad service no registry serves; see standin.AdPlaceholder): an error, a code and a message.
package com.vivo.mobilead.model;

import com.vivo.ad.model.AdError;

public class VivoAdError extends AdError {
    public VivoAdError(int code, String msg) {
        super(code, msg);
    }
}
