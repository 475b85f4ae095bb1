// Stand-in for the vivo ad SDK (an ad service no registry serves; see standin.AdPlaceholder): the view a native ad's layout
// is rooted in.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VivoNativeAdContainer extends FrameLayout {
    public VivoNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
