/*
 * Tests for the splash's paths: first launch, later launch, an active player who gets a splash ad,
 * and a splash ad SDK that throws. Also tested are the JsToNative calls that answer the script
 * with device values, AES results or empty strings, and the hand-off of analytics events. The
 * nested shadows replace Geocoder, VivoSplashAd.loadAd and MobclickAgent.onEvent only in the tests
 * that name them in @Config. Each test either launches the splash and checks the activity it
 * started, or starts the game and compares script() in call order.
 */
package com.lanrodex.xxxxl.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.lanrodex.xcxxl.comm.JsToNative;
import com.umeng.analytics.MobclickAgent;
import com.vivo.mobilead.splash.VivoSplashAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class StartAndBridgeTest extends GameTestBase {

    @Test
    public void firstLaunchOpensTheGameAtOnceAndRemembersIt() throws Exception {
        // The prefs are empty here, so this counts as a first launch.
        SplashActivity splash = launchSplash().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertOpensGame(next);
        // The splash stores "1", so later launches take the other path.
        assertEquals("1", prefs().getString("isfirst", ""));

        XcXxlActivity game = Robolectric.buildActivity(XcXxlActivity.class, next).setup().get();
        // Starting the game must register this activity in both statics, which the bridge calls
        // rely on.
        assertSame(game, XcXxlActivity.instance);
        assertSame(game, JsToNative.act);
        // root() reads this field, so it must point at the activity built from the splash's
        // intent.
        this.game = game;
        assertTrue(root().getChildAt(1) instanceof ImageView);
    }

    @Test
    public void laterLaunchLeavesThroughToNextActivityAndSwallowsBackAndHome() throws Exception {
        // commit writes synchronously, so the splash sees the flag when it starts.
        prefs().edit().putString("isfirst", "1").commit();
        SplashActivity splash = launchSplash().get();
        // A true result means the key was consumed; both back and home are swallowed.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertOpensGame(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void activePlayerSeesTheSplashAdThenTheGame() throws Exception {
        // With "1" here the splash shows its ad instead of leaving at once.
        prefs().edit().putString("strActive", "1").commit();
        SplashActivity splash = launchSplash().get();
        // Nothing has started yet while the ad is still showing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Once the ad has played out, the splash opens the game.
        playOut();
        assertOpensGame(shadowOf(splash).getNextStartedActivity());
    }

    /** The splash ad SDK throwing while the ad is set up. */
    @Implements(VivoSplashAd.class)
    public static class ThrowingSplashAd {
        @Implementation
        protected void loadAd() {
            throw new IllegalStateException("splash SDK error");
        }
    }

    @Test
    @Config(shadows = ThrowingSplashAd.class)
    public void aSplashAdThatFailsToSetUpStillLeavesForTheGame() throws Exception {
        // Marks the vivo SDK as initialised, so the splash reaches the ad set-up that the shadow
        // makes throw.
        SdkInitState.setIsInitVivoSdk(true);
        prefs().edit().putString("strActive", "1").commit();
        SplashActivity splash = launchSplash().get();
        // Seven seconds of looper time must be enough for the splash to give up on the ad and open
        // the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertOpensGame(shadowOf(splash).getNextStartedActivity());
    }

    /** A geocoder that knows one city, where the device's network location is. */
    @Implements(Geocoder.class)
    public static class OneCityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            // Exact double comparison works because the test passes these same literals. Any other
            // point gets a null locality, but the list always holds one address.
            address.setLocality(latitude == 22.54 && longitude == 114.06 ? "深圳市" : null);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = OneCityGeocoder.class)
    public void getCallsAnswerTheScriptWithTheDevicesValues() {
        startGame();
        Context app = game.getApplicationContext();
        // Both permissions are granted here. The next test grants none and so gets empty answers.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000017");
        game.getPackageManager().setInstallerPackageName(game.getPackageName(), "com.bbk.appstore");
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        // GetCity turns this network location into 深圳市 through OneCityGeocoder.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        JsToNative.GetPackageName();
        JsToNative.GetWXAppId();
        JsToNative.GetIMEI();
        JsToNative.GetChannel();
        JsToNative.GetUMengChannel();
        JsToNative.GetSystemModel();
        JsToNative.GetVersionName();
        JsToNative.GetVersionCode();
        JsToNative.GetChannelSource();
        JsToNative.GetCity();
        // The answers are delivered on the main looper, so they must be idled out before script()
        // is read.
        idle();

        // The list is compared in order, so each answer must reach the script in the order of its
        // call.
        assertEquals(Arrays.asList(
                "cc.game.Java.GetPackageName(\"com.lanrodex.xxxxl.vivo\")",
                "cc.game.Java.GetWXAppId(\"YOUR_WX_APP_ID\")",
                "cc.game.Java.GetIMEI(\"860000000000017\")",
                "cc.game.Java.GetChannel(\"vivo\")",
                "cc.game.Java.GetUMengChannel(\"vivo\")",
                "cc.game.Java.GetSystemModel(\"" + Build.MODEL + "\")",
                "cc.game.Java.GetVersionName(\"1.0\")",
                "cc.game.Java.GetVersionCode(\"1\")",
                "cc.game.Java.GetChannelSource(\"com.bbk.appstore\")",
                "cc.game.Java.GetCity(\"深圳市\")"), script());
    }

    @Test
    public void aDeviceThatRefusesOrHasNothingAnswersEmpty() {
        // No permissions, no installer and no location: each call must answer "" rather than fail.
        startGame();
        JsToNative.GetIMEI();
        JsToNative.GetChannelSource();
        JsToNative.GetCity();
        idle();
        assertEquals(Arrays.asList("cc.game.Java.GetIMEI(\"\")", "cc.game.Java.GetChannelSource(\"\")",
                "cc.game.Java.GetCity(\"\")"), script());
    }

    @Test
    public void encryptionAnswersAesBase64AndDecryptionGivesTheTextBack() {
        startGame();
        // The 16-character key gives a 16-byte, AES-128 key. The text is 15 bytes in UTF-8 and
        // pads to one 16-byte block, so the answer below is 24 Base64 characters.
        JsToNative.GetGncryptionParams("uid=42&时间=1", "0123456789abcdef");
        idle();
        // the same as: openssl enc -aes-128-ecb -K <hex of the key> | base64
        assertEquals("cc.game.Java.GetGncryptionParams(\"+1RLsmAlTj2qEODlAOGoCA==\")", lastScript());
        // Decrypting with the same key must give back the exact original text.
        JsToNative.GetDecryptResult("+1RLsmAlTj2qEODlAOGoCA==", "0123456789abcdef");
        idle();
        assertEquals("cc.game.Java.GetDecryptResult(\"uid=42&时间=1\")", lastScript());
    }

    @Test
    public void unusableKeysOrInputAnswerEmpty() {
        startGame();
        // "short" is 5 bytes, which is not a valid AES key length.
        JsToNative.GetGncryptionParams("uid=42", "short");
        // This input is not a ciphertext made with this key, so decryption cannot succeed.
        JsToNative.GetDecryptResult("bm90IGNpcGhlcg==", "0123456789abcdef");
        idle();
        assertEquals(Arrays.asList("cc.game.Java.GetGncryptionParams(\"\")", "cc.game.Java.GetDecryptResult(\"\")"), script());
    }

    /** Records the events the real Umeng agent is handed. */
    @Implements(MobclickAgent.class)
    public static class RecordingMobclickAgent {
        /**
         * The list is static, so it is shared across tests and must be cleared before each check.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String key, String value) {
            events.add(key + "=" + value);
        }
    }

    @Test
    @Config(shadows = RecordingMobclickAgent.class)
    public void clickAgentOnEventReachesUmeng() {
        startGame();
        // Cleared after startup, so only the event under test is counted.
        RecordingMobclickAgent.events.clear();
        JsToNative.clickAgentOnEvent("level_pass", "12");
        // No idle is needed because the event reaches the agent synchronously.
        assertEquals(Collections.singletonList("level_pass=12"), RecordingMobclickAgent.events);
    }
}
