/*
 * Checks NativeHelper's static calls from the script. It covers how consent gates analytics and
 * ads, the banner, interstitial and reward flows with their waiting times, and device queries for
 * memory, network, sizes, toast, vibration, sharing and store links. Waiting times are simulated
 * with ago, which moves a stored wall-clock time into the past instead of advancing the looper
 * clock. startAgreedGame stores consent and starts the ad SDK before opening the game screen.
 */
package com.dortabex.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class NativeHelperTest extends AppTestSupport {

    @Test
    public void setUserAgreeStoresConsentAndStartsAnalyticsAndAds() {
        // Before setUserAgree nothing is shown or loaded: the first ad root stays empty and no
        // reward ad is logged.
        MyActivity game = startGame();
        NativeHelper.showBanner();
        NativeHelper.loadReward();
        idle();
        assertEquals(0, adRoot(0).getChildCount());
        assertTrue(logs("RewardVideoAD").isEmpty());

        // Storing consent starts analytics with its key and channel and starts the ad SDK once
        // with its app id.
        NativeHelper.setUserAgree();
        idle();
        assertTrue(SdkManager.isUserAgree(game));
        assertTrue(logs("UMConfigure").contains("init YOUR_UMENG_APP_KEY taptap 1"));
        assertEquals(List.of("init YOUR_GDT_APP_ID"), logs("GDTAdSdk"));
        NativeHelper.showBanner();
        idle();
        assertEquals(1, adRoot(0).getChildCount());
    }

    @Test
    public void bannerShowsAgainAfterAFailedLoadOrHide() {
        startAgreedGame();
        // A failed banner load does not block the next request, so the second request loads and is
        // received, as the three log lines show.
        GDTAdSdk.noFill = true;
        NativeHelper.showBanner();
        idle();
        GDTAdSdk.noFill = false;
        NativeHelper.showBanner();
        idle();
        // The banner view sits one level down, inside a container in the first ad root.
        View banner = ((ViewGroup) adRoot(0).getChildAt(0)).getChildAt(0);
        assertEquals(List.of("loadAD YOUR_BANNER_POS_ID", "loadAD YOUR_BANNER_POS_ID", "onADReceive YOUR_BANNER_POS_ID"),
                logs("UnifiedBannerView"));
        NativeHelper.hideBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        // Showing after a hide makes the same view visible again instead of adding another, so the
        // root keeps one child.
        NativeHelper.showBanner();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, adRoot(0).getChildCount());
    }

    @Test
    public void interstitialWaitsFiveMinutesFromStartAndTenBetweenShows() {
        startAgreedGame();
        // Four minutes after the game start no interstitial is requested; at five minutes one is.
        ago("startGame", 4 * 60_000);
        NativeHelper.loadInterstitial();
        idle();
        assertTrue(logs("UnifiedInterstitialAD").isEmpty());

        ago("startGame", 5 * 60_000);
        NativeHelper.loadInterstitial();
        idle();
        NativeHelper.showInterstitial();
        idle();
        // Once the shown interstitial closes, the next one loads at once, which is why DidLoad
        // appears twice.
        assertEquals(List.of("gg.interstitialAdDidLoad()", "gg.interstitialAdWillOpen()", "gg.interstitialAdDidClose()",
                "gg.interstitialAdDidLoad()"), script("gg.interstitial"));

        // Nine minutes after the last show the show is refused and at ten it goes ahead, so
        // WillOpen appears twice in all.
        ago("watchInterstitial", 9 * 60_000);
        NativeHelper.showInterstitial();
        idle();
        ago("watchInterstitial", 10 * 60_000);
        NativeHelper.showInterstitial();
        idle();
        assertEquals(2, script("gg.interstitialAdWillOpen").size());
    }

    @Test
    public void rewardLoadsOnFirstShowThenReachesTheScript() {
        startAgreedGame();
        // The first showReward only loads the ad. The second plays it and reports open, reward,
        // close and then a fresh load.
        NativeHelper.showReward();
        idle();
        assertEquals(List.of("gg.rewardedAdDidLoad()"), script("gg.reward"));
        NativeHelper.showReward();
        idle();
        assertEquals(List.of("gg.rewardedAdDidLoad()", "gg.rewardedAdWillOpen()", "gg.rewardDidReceive()",
                "gg.rewardedAdDidClose()", "gg.rewardedAdDidLoad()"), script("gg.reward"));
    }

    @Test
    public void aFailedLoadHoldsTheNextOneBackForThirtySeconds() {
        startAgreedGame();
        GDTAdSdk.noFill = true;
        NativeHelper.loadReward();
        idle();
        assertEquals(List.of("gg.rewardedAdDidFailToLoad()"), script("gg.reward"));
        GDTAdSdk.noFill = false;
        // A load 29 s after the failure creates no new reward ad object; at 30 s one loads.
        ago("keyIntervalReward", 29_000);
        NativeHelper.loadReward();
        idle();
        assertEquals(1, logs("RewardVideoAD").size());
        ago("keyIntervalReward", 30_000);
        NativeHelper.loadReward();
        idle();
        assertEquals(List.of("gg.rewardedAdDidFailToLoad()", "gg.rewardedAdDidLoad()"), script("gg.reward"));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void deviceCallsAnswerTheScript() {
        MyActivity game = startGame();
        ActivityManager activityManager = game.getSystemService(ActivityManager.class);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GB of total memory counts as a low phone, and 8 GB does not.
        memory.totalMem = 4_000_000_000L;
        shadowOf(activityManager).setMemoryInfo(memory);
        assertTrue(NativeHelper.isLowPhone());
        memory.totalMem = 8_000_000_000L;
        shadowOf(activityManager).setMemoryInfo(memory);
        assertFalse(NativeHelper.isLowPhone());

        assertTrue(NativeHelper.isNetworkConnected());
        shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(NativeHelper.isNetworkConnected());

        // Both heights are in pixels at hdpi, where the density is 1.5, so 105 px equals 70 dp.
        assertEquals(105, NativeHelper.getBannerParentHeight());
        assertEquals(140, NativeHelper.getBannerHeight());

        NativeHelper.showToast("well done");
        assertEquals("well done", ShadowToast.getTextOfLatestToast());
        NativeHelper.vibration();
        // vibration runs for one second.
        assertEquals(1000, shadowOf(game.getSystemService(Vibrator.class)).getMilliseconds());

        NativeHelper.share("come and play");
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("come and play", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openStoreOpensTheUrlOnlyWhenAnAppCanOpenIt() {
        MyActivity game = startGame();
        String url = "market://details?id=com.dortabex.spider";
        // While no activity can open the market URL, openStore starts nothing.
        NativeHelper.openStore(url);
        assertNull(shadowOf(game).getNextStartedActivity());

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Main";
        // Registering a resolver for the VIEW intent of that URL lets openStore start it, with the
        // URL as the intent's data.
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), store);
        NativeHelper.openStore(url);
        assertEquals(Uri.parse(url), shadowOf(game).getNextStartedActivity().getData());
    }

    @Test
    public void willOpenURLHandsTheScriptTheUrlAsAString() {
        startGame();
        NativeHelper.willOpenURL("https://example.com/?q=\"a\"");
        idle();
        // The URL reaches the script as a quoted string, with its quotes and slashes escaped by
        // backslashes.
        assertEquals(List.of("gg.willOpenURL(\"https:\\/\\/example.com\\/?q=\\\"a\\\"\")"), script("gg.willOpenURL"));
    }

    @Test
    public void firebaseEventsReachAnalytics() {
        startGame();
        NativeHelper.FirebaseCustomEvent("level_start");
        NativeHelper.FirebaseCustomEventWithParam("level_end", "level", "3");
        // An event without a parameter logs a null bundle, and the parameter form logs a one-entry
        // bundle holding the key and value as text.
        assertEquals(List.of("logEvent level_start null", "logEvent level_end Bundle[{level=3}]"), logs("FirebaseAnalytics"));
    }
}
