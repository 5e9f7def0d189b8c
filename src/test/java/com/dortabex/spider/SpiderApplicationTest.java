package com.dortabex.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SpiderApplicationTest extends AppTestSupport {

    @Test
    public void startKeepsFirstPlayAndStartsAnalyticsAndPushOnlyAfterConsent() throws Exception {
        long firstPlay = SdkManager.getFirstPlayTime();
        assertTrue(firstPlay > 0 && SdkManager.getStartGameTime() >= firstPlay);
        assertTrue(logs("TTAdSdk").get(0).startsWith("init"));
        assertTrue(logs("UMConfigure").contains("preInit YOUR_UMENG_APP_KEY taptap"));
        assertFalse(logs("UMConfigure").stream().anyMatch(l -> l.startsWith("init")));
        assertTrue(logs("PushAgent").isEmpty());

        agree();
        Thread.sleep(5);
        RuntimeEnvironment.getApplication().onCreate();

        assertEquals(firstPlay, SdkManager.getFirstPlayTime());
        assertTrue(SdkManager.getStartGameTime() > firstPlay);
        assertTrue(logs("UMConfigure").contains("init YOUR_UMENG_APP_KEY taptap 1"));
        assertTrue(logs("PushAgent").contains("setNotificationOnForeground false"));
    }

    @Test
    public void pushRegistersAfterConsentAndOpensOnAppStart() throws Exception {
        PushManagerChannel.onAppStart(RuntimeEnvironment.getApplication());
        assertTrue(logs("PushAgent").isEmpty());
        agree();
        PushManagerChannel.initPushSdk(RuntimeEnvironment.getApplication());
        PushManagerChannel.onAppStart(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200 && logs("push token").isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(logs("push token").get(0).matches("onSuccess: \\w{32}"));
        assertTrue(logs("PushAgent").contains("onAppStart"));
    }
}
