// Stand-in for the com.game.officialad ad SDK (not served by any registry): its ad callback.
package com.game.officialad.callback;

public interface ADCallback {
    void onRewarded();

    void onAdShown();

    void onAdClicked();

    void onAdCompleted();

    void onAdVideoNoCompleteClosed();

    void onAdError(int code, String msg);

    void onAdLoadSuccess();

    void onAdLoadFail(int code, String msg);

    void onAdClose();
}
