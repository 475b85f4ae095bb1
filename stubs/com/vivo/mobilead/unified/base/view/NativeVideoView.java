// Stand-in for the vivo ad SDK (an ad service no registry serves; see standin.AdPlaceholder): a native video ad's player, a
// placeholder that reports start and play when started.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

import standin.AdPlaceholder;

public class NativeVideoView extends FrameLayout {
    private MediaListener mediaListener;

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(AdPlaceholder.view(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
        AdPlaceholder.post(() -> {
            mediaListener.onVideoStart();
            mediaListener.onVideoPlay();
        });
    }
}
