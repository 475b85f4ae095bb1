// Stand-in for the com.game.officialad ad SDK (not served by any registry): its init callback.
package com.game.officialad.callback;

public interface ADInitCallback {
    void onAdError(String s);

    void onAdSuccess();
}
