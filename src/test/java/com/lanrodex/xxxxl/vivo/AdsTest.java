/*
 * Checks the ad flows end to end under Robolectric: reward and free videos with their fallbacks,
 * banner frames, interstitial kinds and their effect on the restart splash, and the native and
 * feed ad containers. Tests drive JsToNative, let queued work run with idle(), finish ads with
 * playOut(), and compare the scripts sent in order with script(). AdPlaceholder's vivoFails and
 * adSdkFails flags make the matching SDK fail. Views are found by child index of the root frame,
 * following the order in which onCreate and initBottomViews add them: 2 and 3 are the banner
 * frames, 4 the dim layer, 5 bottomLayout and 6 topLayout.
 */
package com.lanrodex.xxxxl.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.officialad.ADSDK;
import com.game.officialad.callback.ADCallback;
import com.lanrodex.xcxxl.comm.JsToNative;
import com.lanrodex.xxxxl.ads.RewardVideoHelper;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Collections;

import standin.AdPlaceholder;

public class AdsTest extends GameTestBase {
    /**
     * The scripts the game is expected to send: a video played, its reward paid, a video failed,
     * and an interstitial closed.
     */
    private static final String PLAYED = "AndroidCallJS('VideoFinishPlaySuccess')";
    private static final String PAID = "AndroidCallJS('VideoFinishReturn')";
    private static final String FAILED = "AndroidCallJS('VideoFinishReturnfail')";
    private static final String CLOSED = "AndroidCallJS('InterstitialAdClose')";

    @Before
    public void start() {
        startGame();
    }

    private void restartStartsSplash(boolean expected) {
        // Runs a full leave-and-return cycle and checks whether the game asked to start
        // SplashActivity; the started intent is consumed.
        controller.pause().stop().restart().start().resume();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(expected, started != null && started.getComponent().getClassName().equals(SplashActivity.class.getName()));
    }

    /**
     * With no failure set, the vivo video plays and pays, giving PLAYED then PAID.
     */
    @Test
    public void rewardVideoPlaysVivoFirstAndPays() {
        JsToNative.showVideoAd("AfterSwitch");
        idle();
        playOut();
        assertEquals(Arrays.asList(PLAYED, PAID), script());
    }

    /**
     * Trace: the vivo ad fails, so AfterSwitch falls back to the ad SDK video and still gets
     * PLAYED and PAID. Other has no fallback and adds FAILED. With both SDKs failing, AfterSwitch
     * adds FAILED even without playOut.
     */
    @Test
    public void rewardVideoFallsBackOnceToTheAdSdkVideoOnlyForAfterSwitch() {
        AdPlaceholder.vivoFails = true; // the pooled ad fails to play
        JsToNative.showVideoAd("AfterSwitch");
        idle();
        playOut();
        assertEquals(Arrays.asList(PLAYED, PAID), script());

        JsToNative.showVideoAd("Other"); // the pool is empty now
        idle();
        playOut();
        assertEquals(Arrays.asList(PLAYED, PAID, FAILED), script());

        AdPlaceholder.adSdkFails = true;
        JsToNative.showVideoAd("AfterSwitch");
        idle();
        assertEquals(Arrays.asList(PLAYED, PAID, FAILED, FAILED), script());
    }

    @Test
    public void clearingThePoolWhileAnAdLoadsKeepsRewardVideosPlaying() {
        // Clearing the pool right after a preload starts must not stop the next AfterSwitch
        // request from playing and paying.
        RewardVideoHelper.preload();
        RewardVideoHelper.clearPool();
        idle();
        JsToNative.showVideoAd("AfterSwitch");
        idle();
        playOut();
        assertEquals(Arrays.asList(PLAYED, PAID), script());
    }

    /** The ad SDK throwing when a reward video is asked for. */
    @Implements(ADSDK.class)
    public static class ThrowingAdSdk {
        /**
         * Robolectric calls this in place of ADSDK.showRewardVideoAd in tests that list this
         * shadow.
         */
        @Implementation
        protected void showRewardVideoAd(Activity activity, String group, ADCallback callback) {
            throw new IllegalStateException("ad SDK error");
        }
    }

    @Test
    @Config(shadows = ThrowingAdSdk.class)
    public void freeVideoThatThrowsTellsTheScriptItFailed() {
        JsToNative.showOneselfVideoAd();
        idle();
        assertEquals(Collections.singletonList(FAILED), script());
    }

    /**
     * The ad SDK video goes first; when it fails, the vivo video plays instead, and only when both
     * fail does the script get FAILED.
     */
    @Test
    public void freeVideoPlaysTheAdSdkFirstAndFallsBackOnceToVivo() {
        JsToNative.showOneselfVideoAd();
        idle();
        playOut();
        assertEquals(Arrays.asList(PLAYED, PAID), script());

        AdPlaceholder.adSdkFails = true;
        JsToNative.showOneselfVideoAd();
        idle();
        playOut();
        assertEquals(Arrays.asList(PLAYED, PAID, PLAYED, PAID), script());

        AdPlaceholder.vivoFails = true;
        JsToNative.showOneselfVideoAd();
        idle();
        playOut();
        assertEquals(Arrays.asList(PLAYED, PAID, PLAYED, PAID, FAILED), script());
    }

    /**
     * The second play is closed by clicking the last child of the content area. It reports PLAYED
     * and then FAILED twice, with no second PAID.
     */
    @Test
    public void freeVideoClosedEarlyDoesNotPayForAnEarlierPlay() {
        JsToNative.showOneselfVideoAd();
        idle();
        playOut();
        JsToNative.showOneselfVideoAd();
        idle();
        content().getChildAt(content().getChildCount() - 1).performClick();
        idle();
        assertEquals(Arrays.asList(PLAYED, PAID, PLAYED, FAILED, FAILED), script());
    }

    @Test
    public void bannersShowRebuildHideAndReload() {
        ViewGroup vivoFrame = (ViewGroup) root().getChildAt(2);
        ViewGroup sdkFrame = (ViewGroup) root().getChildAt(3);

        // Refreshing swaps in a new banner while keeping a single child, and showVideoAdByClose
        // makes a hidden vivo frame visible again. The ad SDK frame starts GONE, then is shown,
        // hidden and refreshed with a new view.
        JsToNative.showBannerAD();
        idle();
        View banner = vivoFrame.getChildAt(0);
        assertNotNull(banner);
        JsToNative.refreshBannerAD();
        idle();
        assertEquals(1, vivoFrame.getChildCount());
        assertNotSame(banner, vivoFrame.getChildAt(0));
        vivoFrame.setVisibility(View.GONE);
        JsToNative.showVideoAdByClose();
        idle();
        assertEquals(View.VISIBLE, vivoFrame.getVisibility());
        assertEquals(1, vivoFrame.getChildCount());

        assertEquals(View.GONE, sdkFrame.getVisibility());
        JsToNative.showOneSelfBannerAD();
        idle();
        assertEquals(View.VISIBLE, sdkFrame.getVisibility());
        assertEquals(1, sdkFrame.getChildCount());
        JsToNative.hideOneSelfBannerAD();
        idle();
        assertEquals(View.GONE, sdkFrame.getVisibility());
        View sdkBanner = sdkFrame.getChildAt(0);
        JsToNative.refreshOneSelfBannerAD();
        idle();
        assertEquals(View.VISIBLE, sdkFrame.getVisibility());
        assertNotSame(sdkBanner, sdkFrame.getChildAt(0));
    }

    /**
     * Kind "0" comes first: while it shows, a restart starts no splash; after it closes, a restart
     * starts one, and the return from that splash does not. Kind "2" adds a second CLOSED. Kind
     * "1" adds a view to the content area as soon as it is cached, and the list stays at two
     * CLOSED entries afterwards.
     */
    @Test
    public void interstitialsOfEachKindShowAndReportTheirClose() {
        JsToNative.hideBannerAD(); // kind "0": vivo
        idle();
        restartStartsSplash(false); // showing
        playOut();
        assertEquals(Collections.singletonList(CLOSED), script());
        restartStartsSplash(true);
        restartStartsSplash(false); // the return from that splash

        JsToNative.setIadType("2");
        JsToNative.hideBannerAD();
        idle();
        playOut();
        assertEquals(Arrays.asList(CLOSED, CLOSED), script());

        JsToNative.setIadType("1");
        int before = content().getChildCount();
        JsToNative.hideBannerAD();
        idle();
        assertEquals(before + 1, content().getChildCount()); // shown on caching
        playOut();
        assertEquals(Arrays.asList(CLOSED, CLOSED), script());
    }

    /**
     * After a video has played, the first restart shows no splash and the next one does.
     */
    @Test
    public void aPlayedVideoTurnsTheNextRestartAdOff() {
        JsToNative.showVideoAd("AfterSwitch");
        idle();
        playOut();
        restartStartsSplash(false);
        restartStartsSplash(true);
    }

    private ViewGroup nativeAd() {
        // Root child 5 is bottomLayout; its first child is the native container, whose first child
        // is the ad view being shown.
        ViewGroup bottom = (ViewGroup) root().getChildAt(5);
        return (ViewGroup) ((ViewGroup) bottom.getChildAt(0)).getChildAt(0);
    }

    private View showNativeAd(String location) {
        JsToNative.showNativeAd(location);
        idle();
        return nativeAd();
    }

    /**
     * Mode "1" centres bottomLayout, and a second init adds no views but moves it to the bottom.
     */
    @Test
    public void nativeContainersAreBuiltOncePlacedAndShownWithTheDimLayerForLocationZero() {
        JsToNative.initNativeAd("1");
        idle();
        int views = root().getChildCount();
        View bottom = root().getChildAt(5);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) bottom.getLayoutParams()).gravity);
        JsToNative.initNativeAd("0");
        idle();
        assertEquals(views, root().getChildCount());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) bottom.getLayoutParams()).gravity);

        // Location "1" leaves the dim layer hidden while "0" shows it; hiding then sets the dim
        // layer, the native container and the footer to GONE.
        View dim = root().getChildAt(4);
        assertTrue(showNativeAd("1") instanceof VivoNativeAdContainer);
        assertEquals(View.GONE, dim.getVisibility());
        showNativeAd("0");
        assertEquals(View.VISIBLE, dim.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());

        JsToNative.hideNativeAd();
        idle();
        assertEquals(View.GONE, dim.getVisibility());
        assertEquals(View.GONE, ((ViewGroup) bottom).getChildAt(0).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) bottom).getChildAt(1).getVisibility());

        // A show followed by a hide before idle() stays hidden, and the ad view keeps its earlier
        // title rather than the late fill's.
        VivoNativeAd.fill.title = "晚到的广告";
        JsToNative.showNativeAd("0");
        JsToNative.hideNativeAd();
        idle();
        assertEquals(View.GONE, ((ViewGroup) bottom).getChildAt(0).getVisibility());
        assertEquals("广告标题", ((TextView) nativeAd().findViewById(R.id.tv_app_title)).getText().toString());
    }

    @Test
    public void nativeAdsTakeTheLayoutOfTheirMaterialMode() {
        JsToNative.initNativeAd("0");
        idle();
        // For each mode, the layout must contain the paired id and fill the width. It keeps
        // iv_image inside a RelativeLayout only in mode 2, and has iv_image without ll_app_info
        // only in mode 3.
        int[][] modes = {{4, R.id.nvv_video}, {-1, R.id.tv_desc}, {1, R.id.ll_multi_image}, {2, R.id.ll_app_info}, {3, R.id.iv_image}};
        for (int[] mode : modes) {
            VivoNativeAd.fill.materialMode = mode[0];
            View ad = showNativeAd("1");
            assertNotNull("mode " + mode[0], ad.findViewById(mode[1]));
            assertEquals("mode " + mode[0], ViewGroup.LayoutParams.MATCH_PARENT, ad.getLayoutParams().width);
            assertEquals("mode " + mode[0], mode[0] == 2, ad.findViewById(R.id.iv_image) != null
                    && ad.findViewById(R.id.iv_image).getParent() instanceof RelativeLayout);
            assertEquals("mode " + mode[0], mode[0] == 3, ad.findViewById(R.id.iv_image) != null
                    && ad.findViewById(R.id.ll_app_info) == null);
        }
    }

    /**
     * With the default fill, the title goes to tv_app_title with tv_title hidden, and the text
     * mark shows with the logo hidden.
     */
    @Test
    public void nativeAdsShowTitleAdMarkAndTheButtonOfTheAppStatus() {
        JsToNative.initNativeAd("0");
        idle();
        View ad = showNativeAd("1");
        assertEquals("广告标题", ((TextView) ad.findViewById(R.id.tv_app_title)).getText().toString());
        assertEquals(View.GONE, ad.findViewById(R.id.tv_title).getVisibility());
        TextView mark = ad.findViewById(R.id.tv_ad_mark_text);
        assertEquals("广告", mark.getText().toString());
        assertEquals(View.GONE, ad.findViewById(R.id.iv_ad_mark_logo).getVisibility());

        // App status 0, 1 and 2 select the install, open and detail button backgrounds, checked by
        // the drawable each background was created from.
        int[] backgrounds = {R.drawable.bg_install_btn, R.drawable.bg_open_btn, R.drawable.bg_detail_btn};
        for (int status = 0; status < backgrounds.length; status++) {
            VivoNativeAd.fill.appStatus = status;
            ad = showNativeAd("1");
            assertEquals("status " + status, backgrounds[status],
                    shadowOf(ad.findViewById(R.id.btn_install).getBackground()).getCreatedFromResId());
        }

        // An adTag replaces the mark text, and adType 8 hides the install button. An adMarkText
        // with adType 1 takes precedence over the adTag, hides the app info block and moves the
        // title to tv_title.
        VivoNativeAd.fill.adTag = "推广";
        VivoNativeAd.fill.adType = 8;
        ad = showNativeAd("1");
        assertEquals("推广", ((TextView) ad.findViewById(R.id.tv_ad_mark_text)).getText().toString());
        assertEquals(View.GONE, ad.findViewById(R.id.btn_install).getVisibility());

        VivoNativeAd.fill.adMarkText = "赞助";
        VivoNativeAd.fill.adType = 1;
        ad = showNativeAd("1");
        assertEquals("赞助", ((TextView) ad.findViewById(R.id.tv_ad_mark_text)).getText().toString());
        assertEquals(View.GONE, ad.findViewById(R.id.ll_app_info).getVisibility());
        assertEquals("广告标题", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * A request from an inactive player leaves the top strip and the feed hidden. After
     * GetGameHuoYuePlayer("1") they show, and hiding sets both to GONE again.
     */
    @Test
    public void adSdkFeedAdShowsAtTheTopOnlyForActivePlayers() {
        JsToNative.initNativeAd("0");
        idle();
        ViewGroup top = (ViewGroup) root().getChildAt(6);
        View feed = top.getChildAt(0);
        JsToNative.showOneSelfNativeAd("0");
        idle();
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, feed.getVisibility());

        JsToNative.GetGameHuoYuePlayer("1");
        JsToNative.showOneSelfNativeAd("0");
        idle();
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, feed.getVisibility());

        JsToNative.hideOneSelfNativeAd();
        idle();
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, feed.getVisibility());
    }
}
