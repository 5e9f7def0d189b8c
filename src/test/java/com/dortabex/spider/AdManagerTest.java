/*
 * Exercises AdManager's static interstitial, reward, native and banner calls in a started
 * MyActivity, whose start already has each of these ads loaded. It checks the views in the second
 * ad root, the script lines and the log lines of the ad classes, all read after idling the main
 * looper. Setting TTAdSdk.noFill makes loads fail.
 */
package com.dortabex.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/** AdManager (Pangle), as the script calls it. */
public class AdManagerTest extends AppTestSupport {

    @Test
    public void interstitialShowsAndTheNextOneLoads() {
        startGame();
        assertTrue(AdManager.isInterstitialLoaded());
        AdManager.showInterstitial();
        idle();
        assertEquals(List.of("window.interstitialAdBeforePlaying()"), script("window.interstitial"));
        // Each show is logged together with its slot number, so this checks which slot was shown.
        assertEquals(List.of("showFullScreenVideoAd 945056527"), logs("TTFullScreenVideoAd"));
        // A new interstitial is requested after the show, so one is loaded again once the looper
        // idles.
        assertTrue(AdManager.isInterstitialLoaded());
    }

    @Test
    public void rewardTellsTheScriptYesOnlyWhenVerified() throws Exception {
        startGame();
        assertTrue(AdManager.isRewardLoaded());
        AdManager.showReward();
        idle();
        // The stand-in always verifies: a close before the reward comes straight from the ad's listener.
        Field ad = AdManager.class.getDeclaredField("mTTRewardVideoAd");
        ad.setAccessible(true);
        Field listener = TTRewardVideoAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((TTRewardVideoAd.RewardAdInteractionListener) listener.get(ad.get(null))).onAdClose();
        idle();
        // YES comes from the verified play, and the final NO comes from the close that the test
        // delivers directly.
        assertEquals(List.of("window.rewardedAdBeforePlaying()", "window.rewardedAdReturnResult(\"YES\")",
                "window.rewardedAdReturnResult(\"NO\")"), script("window.rewarded"));
    }

    @Test
    public void nativeShowsAtTheBottomAndIsDestroyedAndReloaded() {
        startGame();
        assertTrue(AdManager.isNativeAdLoaded());
        AdManager.showNative();
        idle();
        // showNative pins its view to the bottom of the second ad root.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adRoot(1).getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        AdManager.destroyNative();
        assertEquals(0, adRoot(1).getChildCount());
        // destroyNative clears the loaded flag at once, and idling then brings a freshly loaded
        // native ad.
        assertFalse(AdManager.isNativeAdLoaded());
        idle();
        assertTrue(AdManager.isNativeAdLoaded());
        // A new load while one is shown takes the shown view down with it.
        AdManager.showNative();
        // Loading again while the native view is shown removes the shown view.
        AdManager.loadNative();
        idle();
        assertEquals(0, adRoot(1).getChildCount());
    }

    @Test
    public void bannerShowsAtTheTopAndIsDestroyed() throws Exception {
        startGame();
        scriptCall(AdManager.class, "showBanner");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adRoot(1).getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        AdManager.destroyBanner();
        assertEquals(0, adRoot(1).getChildCount());
        // subList(1, 3) skips the first line of the ad class's log and checks that render success
        // and then destroy were logged for the banner slot.
        assertEquals(List.of("onRenderSuccess 945033227", "destroy 945033227"), logs("TTNativeExpressAd").subList(1, 3));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeAsksForTheLandscapeSlots() {
        startGame();
        // In landscape the full-screen and reward loads ask for orientation 2 and the native
        // express load asks for 0, each with its own slot number.
        assertEquals(List.of("loadFullScreenVideoAd 945033243 orientation 2", "loadRewardVideoAd 945033245 orientation 2",
                "loadNativeExpressAd 945051895 orientation 0"), logs("TTAdNative"));
    }

    @Test
    public void aFailedRewardIsAskedForAgainAndPlaysOnLoadWithAutoPlay() {
        // With no fill, the reward load made at start fails, and the failure posts another load to
        // the main looper.
        TTAdSdk.noFill = true;
        startGame();
        assertFalse(AdManager.isRewardLoaded());
        TTAdSdk.noFill = false;
        AdManager.setPlayRewardVideoAfterLoaded(true);
        // The stand-in plays through at once, so every load would play again: one load only.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Auto-play is switched off before idling, so the load that follows this play does not
        // play again.
        AdManager.setPlayRewardVideoAfterLoaded(false);
        idle();
        assertEquals(List.of("window.rewardedAdStartPlaying(\"false\")", "window.rewardedAdBeforePlaying()",
                "window.rewardedAdReturnResult(\"YES\")"), script("window.rewarded"));
        assertTrue(AdManager.isRewardLoaded());
    }
}
