/*
 * Static bridge between the Cocos2d-x game and Android. The game calls these methods to drive ads,
 * toasts, sharing, store links, vibration and analytics, and ad events go back into JavaScript as
 * gg.* calls. Work that touches views hops onto the UI thread, and calls into the script engine
 * hop onto the GL thread. Each method that uses the game's context first checks that
 * Cocos2dxActivity has one, and otherwise does nothing or returns a default. Interstitials are
 * paced with timestamps kept by SdkManager, and setUserAgree stores consent before starting
 * analytics and ads.
 */
package com.dortabex.spider;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.mmkv.MMKV;
import com.dortabex.spider.listener.AdSplashListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class NativeHelper {
    /**
     * Banner slot height in dp; getBannerParentHeight and getBannerHeight are both derived from
     * it.
     */
    private static final float heightDp = 70;

    /**
     * One instance of each channel is shared by every static method, so the ad state set up by
     * initAd and init is what the later banner, interstitial and reward calls act on.
     */
    private final static AdManagerChannel adManagerChannel = new AdManagerChannel();
    private final static AnalyticsManagerChannel analyticsManagerChannel = new AnalyticsManagerChannel();

    public static void initAd(Context context) {
        adManagerChannel.initAdSdk(context);
        Log.d("KKK", "initAd: ");
    }

    public static void init(FrameLayout frameLayout) {
        adManagerChannel.initAdView(frameLayout);
        Log.d("KKK", "init: ");
    }

    public static void removeSplash(){

    }

    public static void showSplashAd(Activity activity, ViewGroup parentViewGroup, AdSplashListener adSplashListener) {
        adManagerChannel.showSplashAd(activity, parentViewGroup,adSplashListener);
        Log.d("KKK", "showSplashAd: ");
    }

    /**
     * Runs on the UI thread because it changes views; when the game has no activity context the
     * call is dropped silently.
     */
    public static void showBanner() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(adManagerChannel::showBanner);
        Log.d("KKK", "showBanner: ");
    }

    public static void hideBanner() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(adManagerChannel::hideBanner);
        Log.d("KKK", "hideBanner: ");
    }

    /**
     * Skipped until five minutes after the launch time stored by SpiderApplication and until ten
     * minutes after the last shown interstitial. For example, with launch at t=0 and the last show
     * at t=6 min, a call at t=12 min returns early and one at t=16 min loads. The checks run
     * inside the UI-thread task, so the clock is read when the task runs.
     */
    public static void loadInterstitial() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(() -> {
            // 5 * 60 * 1000 = 300000 ms; a stored value of 0 (never written) always passes this
            // check.
            if (System.currentTimeMillis() - SdkManager.getStartGameTime() < 5 * 60 * 1000) {
                return;
            }
            if (System.currentTimeMillis() - SdkManager.getWatchInterstitialTime() < 10 * 60 * 1000) {
                return;
            }
            adManagerChannel.loadInterstitial();
        });
        Log.d("KKK", "loadInterstitial: ");
    }

    public static void showInterstitial() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(() -> {
            if (System.currentTimeMillis() - SdkManager.getStartGameTime() < 5 * 60 * 1000) {
                return;
            }
            if (System.currentTimeMillis() - SdkManager.getWatchInterstitialTime() < 10 * 60 * 1000) {
                return;
            }
            // The show time is stamped before showing, so the ten-minute gap in both
            // loadInterstitial and showInterstitial counts from this call even if the ad then
            // fails to appear.
            SdkManager.setWatchInterstitialTime();
            adManagerChannel.showInterstitial();
        });
        Log.d("KKK", "showInterstitial: ");
    }

    /**
     * Rewarded ads have no time pacing, unlike interstitials.
     */
    public static void loadReward() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(adManagerChannel::loadRewardedVideo);
        Log.d("KKK", "loadReward: ");
    }

    public static void showReward() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(adManagerChannel::showRewardedVideo);
        Log.d("KKK", "showReward: ");
    }


    // Callbacks into the game's JavaScript layer

    public static void willOpenURL(String urlString) {
        // Script calls run on the GL thread, where the JavaScript engine runs. JSONObject.quote
        // turns the URL into a valid JS string literal, escaping quotes and backslashes.
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("gg.willOpenURL(" + JSONObject.quote(urlString) + ")"));
    }

    /**
     * Unlike willOpenURL, type is spliced in raw, so it must already be a valid JavaScript
     * expression such as a number or a quoted string.
     */
    public static void networkConnectionDidChanged(String type) {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("gg.networkConnectionDidChanged(" + type + ")"));
    }

    /**
     * This and the following ad callbacks each evaluate a fixed, argument-free gg.* function on
     * the GL thread; the game's script learns of load, failure, open, close and reward events
     * through them.
     */
    public static void interstitialAdDidLoad() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("gg.interstitialAdDidLoad()"));
        Log.d("KKK", "interstitialAdDidLoad: ");
    }

    public static void interstitialAdDidFailToLoad() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("gg.interstitialAdDidFailToLoad()"));
        Log.d("KKK", "interstitialAdDidFailToLoad: ");
    }

    public static void interstitialAdWillOpen() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("gg.interstitialAdWillOpen()"));
        Log.d("KKK", "interstitialAdWillOpen: ");
    }

    public static void interstitialAdDidClose() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("gg.interstitialAdDidClose()"));
        Log.d("KKK", "interstitialAdDidClose: ");
    }

    public static void rewardedAdDidLoad() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("gg.rewardedAdDidLoad()"));
        Log.d("KKK", "rewardedAdDidLoad: ");
    }

    public static void rewardedAdDidFailToLoad() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("gg.rewardedAdDidFailToLoad()"));
        Log.d("KKK", "rewardedAdDidFailToLoad: ");
    }

    public static void rewardedAdWillOpen() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("gg.rewardedAdWillOpen()"));
        Log.d("KKK", "rewardedAdWillOpen: ");
    }

    public static void rewardedAdDidClose() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("gg.rewardedAdDidClose()"));
        Log.d("KKK", "rewardedAdDidClose: ");
    }

    public static void rewardDidReceive() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("gg.rewardDidReceive()"));
        Log.d("KKK", "rewardDidReceive: ");
    }

    /**
     * Returns true (low-end) when there is no context or no ActivityManager. Otherwise a phone is
     * low-end when its total RAM is below 6,000,000,000 bytes: a device reporting 4 GB returns
     * true and one reporting 8 GB returns false.
     */
    public static boolean isLowPhone() {
        if (Cocos2dxActivity.getContext() == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) Cocos2dxActivity.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am == null) {
            return true;
        }
        am.getMemoryInfo(info);
        return !(info.totalMem >= 6000000000L);
    }

    /**
     * A toast has to be created on the UI thread, hence the hop even when the game calls from its
     * GL thread.
     */
    public static void showToast(String content) {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(() -> Toast.makeText(Cocos2dxActivity.getContext(), content, Toast.LENGTH_LONG).show());
    }

    /**
     * With no active network the result is false; only the active network's availability flag is
     * checked, not whether a remote host can be reached.
     */
    public static boolean isNetworkConnected() {
        if (Cocos2dxActivity.getContext() == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * Sends plain text through ACTION_SEND without wrapping it in a chooser.
     */
    public static void share(String content) {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(() -> {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, content);
            shareIntent.setType("text/plain");
            Cocos2dxActivity.getContext().startActivity(shareIntent);
        });
    }

    public static void openStore(String urlString) {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(() -> {
            try {
                Intent intentToStore = new Intent(Intent.ACTION_VIEW);
                intentToStore.setData(Uri.parse(urlString));
                // The view is started only if some app can handle the URI; otherwise the call does
                // nothing. A failure while parsing or launching is caught and shows a short
                // "Error" toast.
                if (intentToStore.resolveActivity(Cocos2dxActivity.getContext().getPackageManager()) != null) {
                    Cocos2dxActivity.getContext().startActivity(intentToStore);
                }
            } catch (Exception e) {
                Toast.makeText(Cocos2dxActivity.getContext(), "Error", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });
    }

    /**
     * Stores consent under the user_agree key that SdkManager.isUserAgree reads, so push setup in
     * SpiderApplication on later launches sees it; analytics and the ad SDK are then started with
     * the game's context.
     */
    public static void setUserAgree() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(() -> {
            MMKV.defaultMMKV().encode("user_agree", true);
            AnalyticsManagerChannel.initAnalyticsSdk(Cocos2dxActivity.getContext());
            initAd(Cocos2dxActivity.getContext());
        });
    }

    public static void vibration() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        try {
            Vibrator vibrator = (Vibrator) Cocos2dxActivity.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 1000 ms; a missing service or any other failure is logged instead of
            // being thrown back to the game.
            vibrator.vibrate(1 * 1000);
        } catch (Exception e) {
            Log.d("ExecutionException", e.getMessage());
        }
    }

    /**
     * Converts the 70 dp slot to pixels, then rescales by 2/density, so the result stays close to
     * 140 on every screen. At density 2.625, 70 dp is 183.75, truncated to 183, and 183 * 2 /
     * 2.625 gives 139. Returns 0 without a context.
     */
    public static int getBannerHeight() {
        if (Cocos2dxActivity.getContext() == null) {
            return 0;
        }
        DisplayMetrics dm = Cocos2dxActivity.getContext().getResources().getDisplayMetrics();
        return (int) (dp2px(heightDp) * (2.0f / dm.density));
    }

    /**
     * Banner container height in device pixels, for example 210 at density 3.0; 0 when there is no
     * context.
     */
    public static int getBannerParentHeight() {
        return dp2px(heightDp);
    }

    /**
     * Returns 0 without a context; the int cast drops fractions, so 183.75 px becomes 183.
     */
    public static int dp2px(float dpVal) {
        if (Cocos2dxActivity.getContext() == null) {
            return 0;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, Cocos2dxActivity.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Game-supplied event strings are passed unchanged to the shared analytics channel instance.
     */
    public static void FirebaseCustomEvent(String log) {
        analyticsManagerChannel.customEvent(log);
    }

    public static void FirebaseCustomEventWithParam(String eventId, String key, String value) {
        analyticsManagerChannel.customEventWithParam(eventId, key, value);
    }

    /**
     * Fixed values returned to the game as it asks for them.
     */
    public static int getChannel() {
        return 1;
    }

    public static int getVersionCode() {
        return 772;
    }
}
