/*
 * Checks LauncherActivity's start path. The splash is requested only when the activity becomes
 * visible, and MyActivity then opens after a wait that depends on consent and on whether an ad
 * arrives. launch drives the lifecycle step by step to catch the moment the request appears.
 * assertOpensMyActivityAfter brackets the expected time by 100 ms on each side.
 */
package com.dortabex.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LauncherActivityTest extends AppTestSupport {

    /** Logo fade first; the splash is asked for only when it ends. */
    private static LauncherActivity launch() {
        // Stopping after resume, before visible, shows that no "showSplashAd" line has been logged
        // yet.
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).create().start().resume();
        assertTrue(logs("KKK").stream().noneMatch(l -> l.startsWith("showSplashAd")));
        launcher.visible();
        assertTrue(logs("KKK").contains("showSplashAd: "));
        return launcher.get();
    }

    private static void assertOpensMyActivityAfter(LauncherActivity launcher, long millis) {
        // For 1000 ms nothing has started at 900 ms, while MyActivity has started and the launcher
        // is finishing by 1100 ms.
        advance(millis - 100);
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        advance(200);
        assertEquals(MyActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withoutConsentOpensMyActivityAfterOneSecond() {
        LauncherActivity launcher = launch();
        assertTrue(logs("SplashAD").isEmpty());
        assertOpensMyActivityAfter(launcher, 1000);
    }

    @Test
    public void withConsentShowsTheSplashThenOpensMyActivityWhenItIsDismissed() {
        agree();
        LauncherActivity launcher = launch();
        idle();
        // With consent the splash ad view is added to splash_container, and its dismissal at three
        // seconds opens MyActivity.
        assertEquals(1, ((ViewGroup) launcher.findViewById(R.id.splash_container)).getChildCount());
        assertOpensMyActivityAfter(launcher, 3000);
    }

    @Test
    public void withConsentAndNoAdWaitsOneSecond() {
        agree();
        GDTAdSdk.noFill = true;
        LauncherActivity launcher = launch();
        // With consent but no fill, the launcher falls back to a one-second wait and the container
        // stays empty.
        assertOpensMyActivityAfter(launcher, 1000);
        assertEquals(0, ((ViewGroup) launcher.findViewById(R.id.splash_container)).getChildCount());
    }
}
