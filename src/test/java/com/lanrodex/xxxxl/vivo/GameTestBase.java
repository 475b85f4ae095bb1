/*
 * A Robolectric base for tests that start the game or its splash, drive the main looper by hand,
 * and read back what the app sends to the script from the log lines under the bridge's tag. Before
 * each test it resets the static ad and SDK flags, because they outlive a single test in the same
 * process. Tests call startGame before using game, root or content. launchSplash instead polls the
 * "JS" log until the splash records its ad decision.
 */
package com.lanrodex.xxxxl.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AdPlaceholder;

/** Starts the game as its host does and reads what the app sends to the script. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<XcXxlActivity> controller;
    protected XcXxlActivity game;

    @Before
    public void resetProcessState() {
        // These are statics, so a failure flag or init state set by one test would leak into the
        // next without this reset.
        AdPlaceholder.vivoFails = false;
        AdPlaceholder.adSdkFails = false;
        // A fresh response is needed because tests may change its plain fields and the stub stores
        // its listener on it.
        VivoNativeAd.fill = new NativeResponse();
        SdkInitState.setIsInitVivoSdk(false);
        SdkInitState.setAdInitSuccess(false);
    }

    protected void startGame() {
        controller = Robolectric.buildActivity(XcXxlActivity.class).setup();
        game = controller.get();
        // Runs the work that startup posted to the main looper, so its effects are visible before
        // the test asserts.
        idle();
    }

    protected static void assertOpensGame(Intent next) {
        assertNotNull(next);
        // The intent must be explicit, because a null component throws here. Only the class name
        // is compared.
        assertEquals(XcXxlActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Launches the splash and waits for its delayed ad decision. */
    protected static ActivityController<SplashActivity> launchSplash() throws InterruptedException {
        // The count taken before the launch keeps a decision logged earlier in the same test from
        // counting.
        long before = decisions();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Each round sleeps 50 ms of real time and then idles the looper, so work posted back to
        // it runs. After 100 rounds, about 5 s, it stops and the assert below fails.
        for (int i = 0; i < 100 && decisions() == before; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(decisions() > before);
        return splash;
    }

    private static long decisions() {
        // Each launch is expected to add one "JS" log line containing this marker.
        return ShadowLog.getLogsForTag("JS").stream().filter(l -> l.msg.contains("fetchSplashAD--0000")).count();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a shown full-screen ad play to its end. */
    protected static void playOut() {
        // Advances the paused looper clock by SHOW_MS and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPlaceholder.SHOW_MS));
    }

    protected static List<String> script() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    protected static String lastScript() {
        List<String> calls = script();
        // Gives null rather than throwing when nothing was sent.
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    /** The game's root: 0 game view, 1 launch background, 2 vivo banner, 3 ad SDK banner, then the native layers. */
    protected ViewGroup root() {
        // Throws ClassCastException if the content's first child is not a ViewGroup.
        return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The activity's content view; a full-screen ad is added as its last child while it shows. */
    protected ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }

    protected static SharedPreferences prefs() {
        // Tests write "isfirst" and "strActive" into this file before a launch to pick the
        // splash's path.
        return RuntimeEnvironment.getApplication().getSharedPreferences("permissdata", Context.MODE_PRIVATE);
    }
}
