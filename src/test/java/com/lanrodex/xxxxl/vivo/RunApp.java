package com.lanrodex.xxxxl.vivo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app as its host does and prints its log (not part of `mvn test`; see README):
 * the launcher SplashActivity, then the activity it opens, then ten seconds of the main looper.
 */
public class RunApp extends GameTestBase {
    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out;
        ActivityController<SplashActivity> splash = launchSplash();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("the splash opened nothing", next);
        splash.pause().stop().destroy(); // the host ends the finished splash
        Robolectric.buildActivity(XcXxlActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
