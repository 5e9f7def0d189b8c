/*
 * Checks app start under Robolectric through the lines logs returns per SDK tag: before agree
 * records consent, the ad SDK inits while analytics only pre-initialises and push stays idle;
 * after consent, analytics inits and push registers or opens.
 */
package com.dortabex.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class SpiderApplicationTest extends AppTestSupport {

    @Test
    public void startKeepsFirstPlayAndStartsAnalyticsAndPushRegistrationOnlyAfterConsent() throws Exception {
        // The first play time must survive the restart below unchanged; only the start time moves
        // on.
        long firstPlay = SdkManager.getFirstPlayTime();
        assertTrue(firstPlay > 0 && SdkManager.getStartGameTime() >= firstPlay);
        assertTrue(logs("TTAdSdk").get(0).startsWith("init"));
        assertTrue(logs("UMConfigure").contains("preInit YOUR_UMENG_APP_KEY taptap"));
        assertFalse(logs("UMConfigure").stream().anyMatch(l -> l.startsWith("init")));
        assertTrue(logs("PushAgent").isEmpty());

        agree();
        // The pause lets the clock move on, so the start time set by the second onCreate can be
        // strictly later than the first play.
        Thread.sleep(5);
        RuntimeEnvironment.getApplication().onCreate();

        assertEquals(firstPlay, SdkManager.getFirstPlayTime());
        assertTrue(SdkManager.getStartGameTime() > firstPlay);
        assertTrue(logs("UMConfigure").contains("init YOUR_UMENG_APP_KEY taptap 1"));
        // Registration runs on its own thread, and its token comes back on the main looper.
        for (int i = 0; i < 500 && logs("push token").isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        // The token must be exactly 32 word characters after the prefix; if none arrives after 500
        // rounds of 10 ms, get(0) fails the test.
        assertTrue(logs("push token").get(0).matches("onSuccess: \\w{32}"));
    }

    @Test
    public void pushOpensWithTheLauncherOnlyAfterConsent() {
        Robolectric.buildActivity(LauncherActivity.class).create();
        assertTrue(logs("PushAgent").isEmpty());
        agree();
        Robolectric.buildActivity(LauncherActivity.class).create();
        assertEquals(List.of("onAppStart"), logs("PushAgent"));
    }
}
