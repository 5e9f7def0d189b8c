package com.dortabex.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.robolectric.annotation.Config;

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
        assertEquals(List.of("showFullScreenVideoAd 945056527"), logs("TTFullScreenVideoAd"));
        assertTrue(AdManager.isInterstitialLoaded());
    }

    @Test
    public void rewardTellsTheScriptYes() {
        startGame();
        assertTrue(AdManager.isRewardLoaded());
        AdManager.showReward();
        idle();
        assertEquals(List.of("window.rewardedAdBeforePlaying()", "window.rewardedAdReturnResult(\"YES\")"), script("window.rewarded"));
    }

    @Test
    public void nativeShowsAtTheBottomAndIsDestroyedAndReloaded() {
        startGame();
        assertTrue(AdManager.isNativeAdLoaded());
        AdManager.showNative();
        idle();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adRoot(1).getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        AdManager.destroyNative();
        assertEquals(0, adRoot(1).getChildCount());
        assertFalse(AdManager.isNativeAdLoaded());
        idle();
        assertTrue(AdManager.isNativeAdLoaded());
    }

    @Test
    public void bannerShowsAtTheTopAndIsDestroyed() throws Exception {
        startGame();
        scriptCall(AdManager.class, "showBanner");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adRoot(1).getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        AdManager.destroyBanner();
        assertEquals(0, adRoot(1).getChildCount());
        assertEquals(List.of("onRenderSuccess 945033227", "destroy 945033227"), logs("TTNativeExpressAd").subList(1, 3));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeAsksForTheLandscapeSlots() {
        startGame();
        assertEquals(List.of("loadFullScreenVideoAd 945033243 orientation 2", "loadRewardVideoAd 945033245 orientation 2",
                "loadNativeExpressAd 945051895 orientation 0"), logs("TTAdNative"));
    }

    @Test
    public void aFailedRewardIsAskedForAgainAndPlaysOnLoadWithAutoPlay() {
        TTAdSdk.noFill = true;
        startGame();
        assertFalse(AdManager.isRewardLoaded());
        TTAdSdk.noFill = false;
        AdManager.setPlayRewardVideoAfterLoaded(true);
        // The stand-in plays through at once, so every load would play again: one load only.
        shadowOf(Looper.getMainLooper()).runOneTask();
        AdManager.setPlayRewardVideoAfterLoaded(false);
        idle();
        assertEquals(List.of("window.rewardedAdStartPlaying(\"false\")", "window.rewardedAdBeforePlaying()",
                "window.rewardedAdReturnResult(\"YES\")"), script("window.rewarded"));
        assertTrue(AdManager.isRewardLoaded());
    }
}
