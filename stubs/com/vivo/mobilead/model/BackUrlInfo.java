// Stand-in for the vivo ad SDK (an ad service no registry serves; see standin.AdPlaceholder): where an ad sends the player back to.
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public final String backUrl;
    public final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }
}
