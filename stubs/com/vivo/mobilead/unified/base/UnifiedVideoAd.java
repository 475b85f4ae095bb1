// Stand-in for the vivo ad SDK (an ad service no registry serves; see standin.AdPlaceholder): what its unified video ads share.
// A load answers ready or, with no fill, failed; a play starts and plays, covers the activity until
// it ends (completion) or is tapped away, then closes; with no fill a play is a video error.
package com.vivo.mobilead.unified.base;

import android.app.Activity;

import com.vivo.mobilead.unified.base.callback.MediaListener;

import standin.AdPlaceholder;

public abstract class UnifiedVideoAd {
    protected final AdParams params;
    protected MediaListener mediaListener;

    protected UnifiedVideoAd(AdParams params) {
        this.params = params;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    protected abstract void onFailed(VivoAdError error);

    protected abstract void onReady();

    protected abstract void onShow();

    protected abstract void onPlayedOut();

    protected abstract void onClose();

    protected void load() {
        AdPlaceholder.post(() -> {
            if (AdPlaceholder.vivoFails) {
                onFailed(new VivoAdError(40218, "no video ad for " + params.positionId));
            } else {
                onReady();
            }
        });
    }

    protected void play(Activity activity) {
        AdPlaceholder.post(() -> {
            if (AdPlaceholder.vivoFails) {
                mediaListener.onVideoError(new VivoAdError(40219, "video failed for " + params.positionId));
                return;
            }
            onShow();
            mediaListener.onVideoStart();
            mediaListener.onVideoPlay();
            AdPlaceholder.cover(activity, playedOut -> {
                if (playedOut) {
                    mediaListener.onVideoCompletion();
                    onPlayedOut();
                }
                onClose();
            });
        });
    }
}
