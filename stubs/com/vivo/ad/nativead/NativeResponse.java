// Stand-in for the vivo ad SDK (an ad service no registry serves; see standin.AdPlaceholder): a native ad's material, plain
// values with defaults (a large-image download ad with no art of its own). Registering its views
// reports the ad shown and their clicks as clicks.
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Arrays;
import java.util.List;

import standin.AdPlaceholder;

/**
 * Each getter returns its public field as is, so a test that edits VivoNativeAd.fill changes what
 * the app reads. registerView ignores markParams and videoView, and onAdShow comes on a later
 * main-looper turn, not during the call.
 */
public class NativeResponse {
    public int materialMode = 2;
    public String title = "广告标题";
    public String desc = "广告描述";
    public String iconUrl = "";
    public List<String> imgUrls = Arrays.asList("", "", "");
    public int[] imgDimensions = {1280, 720};
    public int adType = 2;
    public int appStatus = 0;
    public Bitmap adLogo;
    public String adMarkUrl = "";
    public String adMarkText = "";
    public String adTag = "";
    public NativeAdListener listener;

    public int getMaterialMode() {
        return materialMode;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImgUrl() {
        return imgUrls;
    }

    public int[] getImgDimensions() {
        return imgDimensions;
    }

    public int getAdType() {
        return adType;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public String getAdMarkText() {
        return adMarkText;
    }

    public String getAdTag() {
        return adTag;
    }

    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams markParams, View clickView) {
        registerView(container, markParams, clickView, null);
    }

    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams markParams, View clickView, NativeVideoView videoView) {
        View.OnClickListener click = v -> listener.onClick(this);
        container.setOnClickListener(click);
        if (clickView != null) {
            clickView.setOnClickListener(click);
        }
        AdPlaceholder.post(() -> listener.onAdShow(this));
    }
}
