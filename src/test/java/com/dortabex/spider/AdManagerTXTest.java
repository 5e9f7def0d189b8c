/*
 * Exercises AdManagerTX's static banner, interstitial, reward and native calls inside a started
 * MyActivity. It checks the views placed in the third ad root and the script lines handed to the
 * engine, which script() reads from the bridge log by prefix. Each test starts from the statics
 * that AppTestSupport resets. Asynchronous loads complete when the main looper is idled, and
 * setting GDTAdSdk.noFill turns loads into failures.
 */
package com.dortabex.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** AdManagerTX (GDT), as the script calls it. */
public class AdManagerTXTest extends AppTestSupport {
    /**
     * These are the exact script lines for a failed reward and for the moment just before a reward
     * plays.
     */
    private static final String FAIL = "window.rewardedAdReturnResult(\"FAIL\")";
    private static final String BEFORE = "window.rewardedAdBeforePlaying()";

    @Test
    public void bannerShowsHidesAndIsDestroyed() throws Exception {
        startGame();
        // Each scriptCall idles the looper afterwards. Both calls answer with showBannerCb, yet
        // only one banner view stays in the root.
        scriptCall(AdManagerTX.class, "showBanner", false);
        scriptCall(AdManagerTX.class, "showBanner", true);
        assertEquals(List.of("window.showBannerCb()", "window.showBannerCb()"), script("window.showBannerCb"));
        View banner = adRoot(2).getChildAt(0);
        assertEquals(1, adRoot(2).getChildCount());
        // The banner is sized to half the screen width, so a 1080-pixel-wide display gives 540.
        assertEquals(adRoot(2).getResources().getDisplayMetrics().widthPixels / 2, banner.getLayoutParams().width);
        AdManagerTX.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        AdManagerTX.showBannerAfterHide();
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdManagerTX.destroyBanner();
        assertEquals(0, adRoot(2).getChildCount());
    }

    @Test
    public void interstitialLoadsAndShows() {
        startGame();
        AdManagerTX.loadInterstitial();
        idle();
        // idle lets the asynchronous load callback run before the loaded flag is read.
        assertTrue(AdManagerTX.isInterstitialLoaded());
        AdManagerTX.showInterstitial();
        idle();
        assertEquals(List.of("window.interstitialAdBeforePlaying()"), script("window.interstitial"));
        // Showing the interstitial uses it up, so it no longer counts as loaded.
        assertFalse(AdManagerTX.isInterstitialLoaded());
    }

    @Test
    public void rewardIsTrueOnceAndFailsWithNoAdOrAnAdAlreadyShown() {
        startGame();
        // Showing with nothing loaded answers FAIL at once, which is the first entry of the
        // expected list.
        AdManagerTX.showReward();
        idle();
        AdManagerTX.loadReward();
        idle();
        assertTrue(AdManagerTX.isRewardLoaded());
        AdManagerTX.showReward();
        idle();
        assertFalse(AdManagerTX.isRewardLoaded());
        // A third show after the ad has been used fails again, giving FAIL, BEFORE, REWARD_TRUE,
        // FAIL in all.
        AdManagerTX.showReward();
        idle();
        assertEquals(List.of(FAIL, BEFORE, "window.rewardedAdReturnResult(\"REWARD_TRUE\")", FAIL), script("window.rewarded"));
    }

    @Test
    public void rewardAboutToExpireFailsAndAClosedUnrewardedAdIsFalse() throws Exception {
        startGame();
        AdManagerTX.loadReward();
        idle();
        // Advances to 900 ms short of thirty minutes after the load. A show this close to that
        // limit answers FAIL instead of playing.
        advance(30 * 60_000 - 900);
        AdManagerTX.showReward();
        idle();
        // The stand-in always rewards: the close alone comes straight from the ad's listener.
        Field ad = AdManagerTX.class.getDeclaredField("mRewardVideoAD");
        ad.setAccessible(true);
        Field listener = RewardVideoAD.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((RewardVideoADListener) listener.get(ad.get(null))).onADClose();
        idle();
        assertEquals(List.of(FAIL, "window.rewardedAdReturnResult(\"REWARD_FALSE\")"), script("window.rewarded"));
    }

    @Test
    public void rewardPlaysOnceCachedWithAutoPlayAndTellsTheScriptWhenNoneCame() {
        startGame();
        // With auto-play on, a finished load plays at once, so the before and result lines come
        // ahead of rewardedAdStartPlaying(true).
        AdManagerTX.setPlayRewardVideoAfterLoaded(true);
        AdManagerTX.loadReward();
        idle();
        assertEquals(List.of(BEFORE, "window.rewardedAdReturnResult(\"REWARD_TRUE\")", "window.rewardedAdStartPlaying(true)"),
                script("window.rewarded"));
        // With no fill, the next load adds rewardedAdStartPlaying(false) as the fourth reward
        // line, at index 3.
        GDTAdSdk.noFill = true;
        AdManagerTX.loadReward();
        idle();
        assertEquals("window.rewardedAdStartPlaying(false)", script("window.rewarded").get(3));
    }

    @Test
    public void nativeShowsHidesAndIsDestroyed() {
        startGame();
        AdManagerTX.loadNative();
        idle();
        assertTrue(AdManagerTX.isNativeAdLoaded());
        AdManagerTX.showNative(true);
        View ad = adRoot(2).getChildAt(0);
        // showNative(true) aligns the native view with the parent's left edge.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_LEFT));
        AdManagerTX.hideNative();
        assertEquals(View.GONE, ad.getVisibility());
        AdManagerTX.showNativeAfterHide();
        assertEquals(View.VISIBLE, ad.getVisibility());
        AdManagerTX.destroyNative();
        assertFalse(AdManagerTX.isNativeAdLoaded());
        assertEquals(0, adRoot(2).getChildCount());

        // A new load, or a failed one, while a view is shown takes that view down with it.
        AdManagerTX.loadNative();
        idle();
        AdManagerTX.showNative(false);
        // Loading again while a view is shown removes that view. A failed load does the same and
        // also toasts the native id.
        AdManagerTX.loadNative();
        idle();
        assertEquals(0, adRoot(2).getChildCount());
        AdManagerTX.showNative(false);
        GDTAdSdk.noFill = true;
        AdManagerTX.loadNative();
        idle();
        assertEquals("no ad for YOUR_NATIVE_ID", ShadowToast.getTextOfLatestToast());
        assertEquals(0, adRoot(2).getChildCount());
    }
}
