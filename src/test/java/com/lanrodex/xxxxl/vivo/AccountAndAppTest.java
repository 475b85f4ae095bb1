/*
 * Drives the game activity through JsToNative under Robolectric. It checks what reaches the
 * script, the screen, the preferences and the started activities for login, exit, update, store
 * links, splash removal and the two saved flags. Each test begins from startGame() and calls
 * idle() after requests that are carried out later.
 */
package com.lanrodex.xxxxl.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.lanrodex.xcxxl.comm.JsToNative;
import com.lanrodex.xxxxl.vivo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

public class AccountAndAppTest extends GameTestBase {

    @Before
    public void start() {
        startGame();
    }

    /**
     * Returns the next activity the game asked to start, or null when there is none; each call
     * consumes one.
     */
    private Intent nextStarted() {
        return shadowOf(game).getNextStartedActivity();
    }

    private static void assertViews(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    /**
     * Before initVivoSdk("1"), the sign-in answers ""; afterwards it answers a non-empty openId
     * made of word characters.
     */
    @Test
    public void vivoSignInIsCancelledUntilTheSdkIsInitialised() {
        JsToNative.SDKLogin();
        idle();
        assertEquals("cc.game.Java.SDKLogin(\"\")", lastScript());
        JsToNative.initVivoSdk("1");
        JsToNative.SDKLogin();
        idle();
        assertTrue(lastScript(), lastScript().matches("cc\\.game\\.Java\\.SDKLogin\\(\"\\w+\"\\)"));
    }

    @Test
    public void weChatSignInWithoutWeChatToastsAndAnswersEmpty() {
        // No WeChat app is present under Robolectric, so sendReq fails, and both the toast and the
        // empty reply are expected.
        JsToNative.WxLogin();
        idle();
        assertEquals("未安装微信或无法打开微信", ShadowToast.getTextOfLatestToast());
        assertEquals("cc.game.Java.WxLogin(\"\")", lastScript());
    }

    @Test
    public void weChatsAnswerHandsTheCodeToTheScript() {
        // Builds the response WeChat would send and lets the SDK turn it into an intent for this
        // package. It then starts WXEntryActivity with that intent and expects the code in the
        // script and the entry finishing.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "0a1B2c";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = game.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(game, args); // as WeChat answers
        Intent answer = nextStarted();
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        idle();
        assertEquals("cc.game.Java.WxLogin(\"0a1B2c\")", lastScript());
        assertTrue(entry.isFinishing());
    }

    /**
     * Declining the dialog keeps the game running; accepting must finish the activity and end the
     * process with status 0.
     */
    @Test
    public void exitGameAsksFirstThenFinishesAndEndsTheProcess() {
        JsToNative.ExitGame();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        JsToNative.ExitGame();
        idle();
        SecurityManager previous = System.getSecurityManager();
        // This manager allows every permission check so the test keeps running, but turns
        // System.exit into a SecurityException whose message carries the status; the previous
        // manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            fail("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(game.isFinishing());
    }

    /**
     * The neutral button opens the stored URL with ACTION_VIEW.
     */
    @Test
    public void updateDialogOpensTheNewPackage() {
        JsToNative.NeedUpdateApk("https://dl.example.com/xxxxl-2.0.apk");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertViews("https://dl.example.com/xxxxl-2.0.apk", nextStarted());
    }

    @Test
    public void storePageAndLinksOpen() {
        // Both calls start their intent straight away, so no idle() is needed.
        JsToNative.GoToPingJia();
        assertViews("market://details?id=com.lanrodex.xxxxl.vivo", nextStarted());
        JsToNative.JumpToBrowser("https://www.example.com/help");
        assertViews("https://www.example.com/help", nextStarted());
    }

    @Test
    public void hideSplashRemovesTheLaunchBackground() {
        JsToNative.hideSplash();
        idle();
        for (int i = 0; i < root().getChildCount(); i++) {
            assertFalse(root().getChildAt(i) instanceof ImageView);
        }
    }

    /**
     * With isfirst set, an active player's splash starts nothing yet because the ad shows first,
     * while an inactive player's splash opens the game at once.
     */
    @Test
    public void activePlayerStateIsSavedAndDecidesTheNextSplashAd() throws Exception {
        prefs().edit().putString("isfirst", "1").commit();
        JsToNative.GetGameHuoYuePlayer("1");
        assertEquals("1", prefs().getString("strActive", ""));
        assertTrue(game.adActive);
        SplashActivity splash = launchSplash().get();
        assertNull(shadowOf(splash).getNextStartedActivity()); // the ad shows first

        JsToNative.GetGameHuoYuePlayer("0");
        assertEquals("0", prefs().getString("strActive", ""));
        assertFalse(game.adActive);
        splash = launchSplash().get();
        assertOpensGame(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void initVivoSdkIsSavedAppliedAgainOnStartAndMakesTheSplashWaitForResume() throws Exception {
        JsToNative.initVivoSdk("1");
        assertEquals("1", prefs().getString("initVivoSdk", ""));
        assertTrue(SdkInitState.getIsInitVivoSdk());
        // Clearing the in-memory flag and then starting again shows onCreate restoring it from the
        // saved "1".
        SdkInitState.setIsInitVivoSdk(false);
        startGame();
        assertTrue(SdkInitState.getIsInitVivoSdk());

        prefs().edit().putString("isfirst", "1").commit();
        ActivityController<SplashActivity> splash = launchSplash();
        // With the SDK initialised, the splash opens the game only after a pause and a resume.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.pause().resume();
        assertOpensGame(shadowOf(splash.get()).getNextStartedActivity());
    }

    /**
     * The first request starts SplashActivity. The restart that follows starts no other one, since
     * requestSplashAd cleared the restart flag.
     */
    @Test
    public void showInterstitialAdStartsTheSplashOnceAndComesBack() {
        JsToNative.showInterstitialAd();
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        controller.pause().stop().restart().start().resume();
        assertNull(nextStarted());
    }
}
