/*
 * Loads and shows banner, full-screen interstitial, rewarded video and native express ads for a
 * Cocos2d-x JavaScript game. It keeps one TTAdNative and each ad's object and readiness flags in
 * static fields. init must run first: it creates the ad container on top of the game's
 * FrameLayout, creates the TTAdNative and starts loading the interstitial, rewarded and native
 * ads. The game polls the is...Loaded methods, which start a new load when nothing is ready, and
 * then calls show...; load and show work is posted to the UI thread, while window.* script
 * callbacks are posted to the GL thread. Closing an interstitial or rewarded ad clears its state
 * and starts loading the next one.
 */
package com.dortabex.spider;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdManager {

    /** video */
    private static TTAdNative mTTAdNative;

    /** 插屏vedio */
    private static TTFullScreenVideoAd mTTFullScreenVideoAd;
    /** 是否已经触发加载流程 */
    private static boolean isInterstitialLoading;
    /** 插屏是否加载成功 */
    private static boolean resultInterstitial;

    /** 激励vedio */
    private static TTRewardVideoAd mTTRewardVideoAd;
    /** 是否已经触发加载流程 */
    private static boolean isRewardLoading;
    /** 激励是否加载成功 */
    private static boolean resultReward;
    /** 加载成功时是否立即播放 */
    private static boolean playRewardVideoAfterLoaded;
    /** 在加载成功时是否立即播放 */
    public static void setPlayRewardVideoAfterLoaded(boolean bPlayImmed) {
        // Only onRewardVideoAdLoad reads this, so it affects loads that finish after it is set;
        // nothing resets it, so every later successful load also plays at once until it is set
        // back to false.
        playRewardVideoAfterLoaded = bPlayImmed;
    }

    /** banner、插屏图标、原生ad */
    private static FrameLayout mFrameLayout;
    /** 广告容器 */
    private static RelativeLayout adRootView;

    /** 原生ad */
    private static TTNativeExpressAd ttBannerExpressAd;
    /**
     * Native ad whose render produces ttNativeAdView; destroyNative destroys it and starts a new
     * load.
     */
    private static TTNativeExpressAd mTTNativeExpressAd;
    /**
     * Last rendered banner view; destroyBanner removes it from adRootView but keeps the reference,
     * and the next successful render removes it again before replacing it.
     */
    private static View ttBannerView;
    /**
     * Non-null means a native ad has rendered and can be shown; a render failure and destroyNative
     * clear it.
     */
    private static View ttNativeAdView;

    /** 回调 */
    private static boolean rewardAfterClose;


    /**
     * Unlike the other methods, it changes the view hierarchy directly instead of posting to the
     * UI thread, so call it from the UI thread.
     */
    protected static void init(FrameLayout frameLayout)
    {
        mFrameLayout = frameLayout;
        adRootView = new RelativeLayout(MyActivity.app);
        // The container fills its parent so banner and native views can be pinned to its top and
        // bottom edges without touching the game's own views.
        adRootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mFrameLayout.addView(adRootView);

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(MyActivity.app);
        //请求广告调用权限
        TTAdSdk.getAdManager().requestPermissionIfNecessary(MyActivity.app);

        // Each of these calls only posts its request to the UI thread, so the requests begin after
        // init returns.
        loadInterstitial();
        loadReward();
        loadNative();
    }

    /**
     * Destroys any previous banner ad, requests a new 320x50 dp one and, once it renders, pins its
     * view to the top centre of adRootView; nothing is shown if the list is empty or rendering
     * fails.
     */
    private static void showBanner() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ttBannerExpressAd != null) {
                    ttBannerExpressAd.destroy();
                    ttBannerExpressAd = null;
                }

                String codeId = "945033227";

                AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)   // 广告位id
                    .setExpressViewAcceptedSize(320, 50)    // 期望模板广告view的size,单位dp
                    .setImageAcceptedSize(600, 100)      // 期望模板广告的图片尺寸，单位px
                    .build();

                mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        if (list == null || list.size() == 0) {
                            return;
                        }

                        // Only the first ad of the list is used.
                        ttBannerExpressAd = list.get(0);
                        ttBannerExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                            }

                            @Override
                            public void onAdShow(View view, int type) {

                            }

                            public void onRenderFail(View view, String msg, int code) {
                            }

                            public void onRenderSuccess(View view, float width, float height) {
                                // Removing the previously shown banner first keeps a single banner
                                // in the container when a new one renders.
                                adRootView.removeView(ttBannerView);
                                ttBannerView = view;
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                adRootView.addView(ttBannerView, layoutParams);
                            }
                        });

                        // The view is added only in onRenderSuccess, after this render call, not
                        // in the load callback.
                        ttBannerExpressAd.render();
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
            }
        });
    }
    /**
     * Runs on the calling thread instead of posting to the UI thread, and leaves ttBannerView set.
     */
    public static void destroyBanner() {
        if (ttBannerView != null) {
            adRootView.removeView(ttBannerView);
        }

        if (ttBannerExpressAd != null) {
            ttBannerExpressAd.destroy();
            ttBannerExpressAd = null;
        }
    }

    /**
     * The check and set of isInterstitialLoading both run on the UI thread, so calls made while a
     * request is pending do nothing. resultInterstitial becomes true only in
     * onFullScreenVideoAdLoad.
     */
    public static void loadInterstitial() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInterstitialLoading)
                    return;

                resultInterstitial = false;
                isInterstitialLoading = true;

                AdSlot adSlot;
                // Landscape requests 1920x1080 with orientation 2; any other value, including
                // null, falls through to 1080x1920 with orientation 1.
                if ("ORIENTATION_LANDSCAPE".equals(MyActivity.getRotation())) {
                    adSlot = new AdSlot.Builder()
                        .setCodeId("945033243")    //广告位id
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1920, 1080)
                        .setOrientation(2)      //期望视频的播放方向：横屏
                        .build();
                }
                else {
                    adSlot = new AdSlot.Builder()
                        .setCodeId("945056527")    //广告位id
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(1)      //期望视频的播放方向：竖屏
                        .build();
                }

                mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Clearing the flag lets the next isInterstitialLoaded poll start another
                        // request; a failed load is not retried by itself.
                        isInterstitialLoading = false;
                        resultInterstitial = false;
                        mTTFullScreenVideoAd = null;
                    }
                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        isInterstitialLoading = false;
                        resultInterstitial = true;
                        mTTFullScreenVideoAd = ad;
                        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                            }
                            @Override
                            public void onAdVideoBarClick() {
                            }
                            @Override
                            public void onAdClose() {
                                // The shown ad is dropped and a fresh one is requested at once, so
                                // an interstitial object is never shown twice.
                                resultInterstitial = false;
                                mTTFullScreenVideoAd = null;
                                loadInterstitial();
                            }
                            @Override
                            public void onVideoComplete() {
                            }
                            @Override
                            public void onSkippedVideo() {
                            }
                        });
                    }
                    @Override
                    public void onFullScreenVideoCached() {
                    }
                });
            }
        });
    }
    /**
     * Returns the flag as it is now; the load it starts on false is posted, so only a later call
     * can see its result.
     */
    public static boolean isInterstitialLoaded() {
        if (!resultInterstitial)
            loadInterstitial();

        return resultInterstitial;
    }
    /**
     * Call only after isInterstitialLoaded returns true: mTTFullScreenVideoAd is null before a
     * load succeeds and after each close, and showing it then throws a NullPointerException on the
     * UI thread.
     */
    public static void showInterstitial() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("window.interstitialAdBeforePlaying()");
                    }
                });

                mTTFullScreenVideoAd.showFullScreenVideoAd(MyActivity.app);
            }
        });
    }

    /**
     * Works like loadInterstitial, with the same single-request guard and orientation choice, and
     * also asks for one ad with a reward amount of 1.
     */
    public static void loadReward() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRewardLoading)
                    return;

                resultReward = false;
                isRewardLoading = true;

                AdSlot adSlot;
                if ("ORIENTATION_LANDSCAPE".equals(MyActivity.getRotation())) {
                    adSlot = new AdSlot.Builder()
                        .setCodeId("945033245")
                        .setSupportDeepLink(true)
                        .setAdCount(1) //请求广告数量
                        .setImageAcceptedSize(1920, 1080)
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(1)  //奖励的数量
                        .setUserID("")//用户id
                        .setOrientation(2)//期望视频的播放方向：横屏
                        .setMediaExtra("media_extra") //用户透传的信息
                        .build();
                }
                else {
                    adSlot = new AdSlot.Builder()
                        .setCodeId("945056518")
                        .setSupportDeepLink(true)
                        .setAdCount(1) //请求广告数量
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(1)  //奖励的数量
                        .setUserID("")//用户id
                        .setOrientation(1)//期望视频的播放方向：竖屏
                        .setMediaExtra("media_extra") //用户透传的信息
                        .build();
                }
                mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A failed load only clears state; the next isRewardLoaded poll or
                        // loadReward call starts another request.
                        isRewardLoading = false;
                        resultReward = false;
                        mTTRewardVideoAd = null;
                    }
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        isRewardLoading = false;
                        resultReward = true;
                        mTTRewardVideoAd = ad;
                        mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                            }
                            @Override
                            public void onAdVideoBarClick() {
                            }
                            @Override
                            public void onAdClose() {
                                // Reports "YES" to the script only when the reward was verified,
                                // "NO" otherwise, and resets the flag for the next video.
                                final String result = rewardAfterClose ? "YES" : "NO";
                                rewardAfterClose = false;
                                MyActivity.app.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String callback = "window.rewardedAdReturnResult(\"" + result + "\")";
                                        Cocos2dxJavascriptJavaBridge.evalString(callback);
                                    }
                                });

                                // Same reset and reload as after a video error, so the next
                                // rewarded ad starts loading as soon as this one closes.
                                resultReward = false;
                                mTTRewardVideoAd = null;
                                loadReward();
                            }
                            @Override
                            public void onVideoComplete() {
                            }
                            @Override
                            public void onVideoError() {
                                // A playback error drops the ad and reloads without calling
                                // window.rewardedAdReturnResult, so the script gets no result for
                                // that attempt.
                                resultReward = false;
                                mTTRewardVideoAd = null;
                                loadReward();
                            }
                            @Override
                            public void onRewardVerify(boolean verified, int amount, String name) {
                                // Stored for onAdClose, which reports and clears it; a second call
                                // overwrites the first value.
                                rewardAfterClose = verified;
                            }
                            @Override
                            public void onSkippedVideo() {
                            }
                        });

                        // When set, the script is told that playback starts with "false", and
                        // showReward then also posts window.rewardedAdBeforePlaying before the ad
                        // opens.
                        if (playRewardVideoAfterLoaded) {
                            MyActivity.app.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("window.rewardedAdStartPlaying(\"false\")");
                                }
                            });
                            showReward();
                        }
                    }
                    @Override
                    public void onRewardVideoCached() {
                    }
                });
            }
        });
    }
    /**
     * Same pattern as isInterstitialLoaded: false starts a posted load, and only a later call sees
     * its result.
     */
    public static boolean isRewardLoaded() {
        if (!resultReward)
            loadReward();

        return resultReward;
    }
    /**
     * Needs a loaded mTTRewardVideoAd. That field is null before the first successful load and
     * after each close or video error, and showing it then throws a NullPointerException on the UI
     * thread.
     */
    public static void showReward() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("window.rewardedAdBeforePlaying()");
                    }
                });

                mTTRewardVideoAd.showRewardVideoAd(MyActivity.app);
            }
        });
    }

    /**
     * Has no in-flight flag, so each isNativeAdLoaded poll that finds no view starts another
     * request, even while one is pending.
     */
    public static void loadNative() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //创建feed广告请求类型参数AdSlot
                AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("945051895")
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量
                    .setExpressViewAcceptedSize(480, 0)//期望模板广告view的size,单位dp
                    .setImageAcceptedSize(640, 320)
                    .build();

                mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Only the ad object is cleared; ttNativeAdView keeps any view that
                        // rendered earlier.
                        mTTNativeExpressAd = null;
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        if (list == null || list.size() == 0) {
                            return;
                        }

                        // Only the first ad of the list is kept.
                        mTTNativeExpressAd = list.get(0);
                        mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {

                            }

                            @Override
                            public void onAdShow(View view, int type) {

                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {

                                // With the view cleared, isNativeAdLoaded reports false and starts
                                // another load.
                                ttNativeAdView = null;
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                // This view is the readiness signal that isNativeAdLoaded and
                                // showNative check. A view shown before is removed, so destroyNative
                                // leaves no stale one behind.
                                adRootView.removeView(ttNativeAdView);
                                ttNativeAdView = view;
                            }
                        });

                        // Readiness is tracked through the view set in onRenderSuccess, not
                        // through this load callback.
                        mTTNativeExpressAd.render();
                    }
                });
            }
        });
    }
    /**
     * Readiness means a rendered view, not a loaded ad object, so an ad that loads but fails to
     * render counts as not loaded.
     */
    public static boolean isNativeAdLoaded() {
        boolean result = ttNativeAdView != null;
        if (!result)
            loadNative();

        return result;
    }
    /**
     * Pins the rendered view to the bottom centre and does nothing when nothing has rendered. Call
     * destroyNative between shows: adding a view that already has a parent throws
     * IllegalStateException.
     */
    public static void showNative() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ttNativeAdView == null)
                    return;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adRootView.addView(ttNativeAdView, layoutParams);
            }
        });
    }
    /**
     * Removes and destroys the shown native ad and then requests the next one, so isNativeAdLoaded
     * becomes true again once that ad renders.
     */
    public static void destroyNative() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ttNativeAdView != null) {
                    adRootView.removeView(ttNativeAdView);
                    ttNativeAdView = null;
                }
                if (mTTNativeExpressAd != null) {
                    mTTNativeExpressAd.destroy();
                    mTTNativeExpressAd = null;
                }

                loadNative();
            }
        });
    }

}
