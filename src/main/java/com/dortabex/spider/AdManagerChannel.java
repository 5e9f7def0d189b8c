/*
 * Drives one ad SDK for a Cocos2d-x game: consent-gated setup, a splash ad, a single bottom
 * banner, and interstitial and rewarded video ads whose results are reported through NativeHelper.
 * initAdSdk must succeed before anything loads, and initAdView must run before showBanner can add
 * a banner. Interstitial and rewarded ads each keep a loading/loaded flag pair that blocks
 * duplicate requests. Each also stores the time of its last failed load in MMKV, so loads are
 * skipped for 30 seconds after a failure. Closing either ad starts the next load, and a show call
 * with nothing loading or loaded starts a load instead of showing.
 */
package com.dortabex.spider;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.tencent.mmkv.MMKV;
import com.dortabex.spider.listener.AdSplashListener;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdManagerChannel {
    private RelativeLayout adRootView;
    /**
     * Set only when the user has agreed; splash, banner and both load paths check it, so without
     * consent the splash reports no ad and the others do nothing.
     */
    private boolean isAdSdkInit = false;
    private UnifiedBannerView unifiedBannerView;
    private UnifiedInterstitialAD unifiedInterstitialAD;
    private RewardVideoAD rewardVideoAD;

    /**
     * Each pair moves idle -> loading (set on the UI thread as the request starts) -> loaded (set
     * by the receive or cached callback), and goes back to idle on failure or when the ad is
     * shown.
     */
    boolean isInterstitialLoading = false;
    boolean isInterstitialLoaded = false;
    boolean isRewardedVideoLoading = false;
    boolean isRewardedVideoLoaded = false;
    /**
     * MMKV keys that hold the wall-clock time of the last failed load; MMKV stores to disk, so the
     * wait also holds across app restarts.
     */
    String keyIntervalInterstitial = "keyIntervalInterstitial";
    String keyIntervalReward = "keyIntervalReward";
    /**
     * 30 000 ms. Example: a load fails at time T; a load at T+10 s returns at once, and one at
     * T+30 s goes ahead.
     */
    private long interval = 30 * 1000;

    /**
     * Does nothing without consent and leaves isAdSdkInit false, so it can be called again once
     * the user agrees.
     */
    public void initAdSdk(Context appCtx) {
        if (SdkManager.isUserAgree(appCtx)) {
            GlobalSetting.setChannel(999);
            GDTAdSdk.init(appCtx, "YOUR_GDT_APP_ID");
            isAdSdkInit = true;
        }
    }

    /**
     * The MATCH_PARENT params make the root fill the parent. A null layout leaves adRootView null,
     * and showBanner then returns without effect.
     */
    public void initAdView(FrameLayout frameLayout) {
        if (null != frameLayout) {
            adRootView = new RelativeLayout(frameLayout.getContext());
            adRootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            frameLayout.addView(adRootView);
        }
    }

    public void showSplashAd(Activity activity, final ViewGroup container, final AdSplashListener adSplashListener) {
        // Reporting onNoAD right away lets the caller take the same path as a failed fetch instead
        // of waiting for a callback.
        if (!isAdSdkInit) {
            adSplashListener.onNoAD();
            return;
        }
        // Only dismissal and no-ad are passed to the caller; present, click, tick, exposure and
        // load callbacks are ignored.
        new SplashAD(activity, "YOUR_SPLASH_POS_ID", new SplashADListener() {
            @Override
            public void onADDismissed() {
                adSplashListener.onADDismissed();
            }

            @Override
            public void onNoAD(AdError adError) {
                adSplashListener.onNoAD();
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long l) {
            }
        }, 3000).fetchAndShowIn(container);
    }

    //展示banner
    public void showBanner() {
        // A null engine context means there is no activity to build views on, so the call is
        // dropped.
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        if (!isAdSdkInit) {
            return;
        }
        if (null == adRootView) {
            return;
        }
        // Any child means a banner was already added, so at most one banner wrapper ever exists;
        // it is shown again in case hideBanner left it GONE.
        if (adRootView.getChildCount() > 0) {
            unifiedBannerView.setVisibility(View.VISIBLE);
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(() -> {
            // The field is assigned before the wrapper is added at 162, so once adRootView has a
            // child, unifiedBannerView is already set for the visibility call above.
            unifiedBannerView = new UnifiedBannerView((Cocos2dxActivity) Cocos2dxActivity.getContext(), "YOUR_BANNER_POS_ID", new UnifiedBannerADListener() {

                @Override
                public void onNoAD(AdError adError) {
                    //广告请求失败
                    Log.d("TAG", "onNoAD: " + adError.getErrorMsg());
                    // The empty wrapper goes, so the next showBanner asks for a banner again.
                    adRootView.removeAllViews();
                }

                @Override
                public void onADReceive() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {
                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }
            });

            RelativeLayout bannerRoot = new RelativeLayout(Cocos2dxActivity.getContext());
            // The wrapper is full width with the height given by NativeHelper, and
            // ALIGN_PARENT_BOTTOM pins the strip to the bottom edge.
            bannerRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, NativeHelper.getBannerParentHeight()));
            ((RelativeLayout.LayoutParams) bannerRoot.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adRootView.addView(bannerRoot);

            // WRAP_CONTENT keeps the banner at its own size, centred inside the strip.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            unifiedBannerView.setTag("mUnifiedBannerView");
            bannerRoot.addView(unifiedBannerView, params);
            /**
             * 发起广告请求，收到广告数据后会展示数据
             */
            unifiedBannerView.loadAD();


        });
    }

    //隐藏banner
    public void hideBanner() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }

        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(() -> {
            // A hide before any showBanner finds no banner view and changes nothing.
            if (unifiedBannerView != null) {
                unifiedBannerView.setVisibility(View.GONE);
            }
        });
    }

    public void loadInterstitial() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        if (!isAdSdkInit) {
            return;
        }
        // A request already in flight, or an ad already waiting to be shown, makes a new load
        // pointless.
        if (isInterstitialLoading) {
            return;
        }
        if (isInterstitialLoaded) {
            return;
        }
        // The default of 0 means no failure has been recorded, so now minus 0 is far above the
        // interval and the load goes ahead.
        long lastFailTime = MMKV.defaultMMKV().decodeLong(keyIntervalInterstitial, 0L);
        if ((System.currentTimeMillis() - lastFailTime) < interval) {
            return;
        }

        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(() -> {
            isInterstitialLoading = true;
            // The interstitial object and its listener are built on the first load only; later
            // loads call loadAD on the same instance.
            if (unifiedInterstitialAD == null) {
                unifiedInterstitialAD = new UnifiedInterstitialAD((Cocos2dxActivity) Cocos2dxActivity.getContext(), "YOUR_INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        isInterstitialLoading = false;
                        isInterstitialLoaded = true;
                        // Only onADReceive tells the game that an ad is ready; onVideoCached below
                        // updates the flags without notifying.
                        NativeHelper.interstitialAdDidLoad();
                        //广告请求完成
                    }

                    @Override
                    public void onVideoCached() {
                        isInterstitialLoading = false;
                        isInterstitialLoaded = true;
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        isInterstitialLoading = false;
                        isInterstitialLoaded = false;
                        // Recording the failure time makes loadInterstitial skip every call for
                        // the next 30 seconds.
                        MMKV.defaultMMKV().encode(keyIntervalInterstitial, System.currentTimeMillis());
                        NativeHelper.interstitialAdDidFailToLoad();
                    }

                    @Override
                    public void onADOpened() {
                        NativeHelper.interstitialAdWillOpen();
                        //广告展示
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClicked() {

                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {
                        NativeHelper.interstitialAdDidClose();
                        // Starts fetching the next interstitial as soon as this one closes; the
                        // guards in loadInterstitial still apply.
                        loadInterstitial();

                    }

                    @Override
                    public void onRenderSuccess() {

                    }

                    @Override
                    public void onRenderFail() {

                    }
                });
            }
            // The muted detail-page option is set again before every load, on the reused instance.
            setInterstitialVideoOption();
            unifiedInterstitialAD.loadAD();

        });
    }

    /**
     * Does nothing while the interstitial has not been created.
     */
    private void setInterstitialVideoOption() {
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.setVideoOption(
                    new VideoOption.Builder()
                            .setDetailPageMuted(true)
                            .build());
        }
    }

    public void showInterstitial() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        if (null == unifiedInterstitialAD) {
            return;
        }
        // An ad the SDK no longer reports as valid is treated as not loaded, so the branch below
        // fetches a new one instead of showing it.
        if (!unifiedInterstitialAD.isValid()) {
            isInterstitialLoaded = false;
        }

        // With nothing loading or loaded, this call only starts a load; the game has to call show
        // again after NativeHelper.interstitialAdDidLoad.
        if (!isInterstitialLoading && !isInterstitialLoaded) {
            loadInterstitial();
            return;
        }
        if (isInterstitialLoading) {
            return;
        }
        if (!isInterstitialLoaded) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(() -> {
            // The flag is cleared before show, so a repeated show cannot replay this ad; the next
            // one loads when it closes.
            isInterstitialLoaded = false;
            unifiedInterstitialAD.show();
        });
    }

    public void loadRewardedVideo() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        if (!isAdSdkInit) {
            return;
        }
        if (isRewardedVideoLoading) {
            return;
        }
        if (isRewardedVideoLoaded) {
            return;
        }
        long lastFailTime = MMKV.defaultMMKV().decodeLong(keyIntervalReward, 0);
        if ((System.currentTimeMillis() - lastFailTime) < interval) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(() -> {
            // Unlike the interstitial, a new RewardVideoAD and listener are built for every load,
            // replacing the previous one.
            isRewardedVideoLoading = true;
            isRewardedVideoLoaded = false;
            rewardVideoAD = new RewardVideoAD(Cocos2dxActivity.getContext(),
                    "YOUR_REWARD_VIDEO_POS_ID",
                    new RewardVideoADListener() {
                        @Override
                        public void onADLoad() {
                            isRewardedVideoLoaded = true;
                            isRewardedVideoLoading = false;
                            NativeHelper.rewardedAdDidLoad();
                        }

                        @Override
                        public void onVideoCached() {
                            isRewardedVideoLoaded = true;
                            isRewardedVideoLoading = false;
                        }

                        @Override
                        public void onADShow() {
                            NativeHelper.rewardedAdWillOpen();
                        }

                        @Override
                        public void onADExpose() {

                        }

                        @Override
                        public void onReward(Map<String, Object> map) {
                            NativeHelper.rewardDidReceive();
                        }

                        @Override
                        public void onADClick() {

                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onADClose() {
                            NativeHelper.rewardedAdDidClose();
                            // Queues the next rewarded ad as soon as this one closes, still
                            // subject to the load guards.
                            loadRewardedVideo();
                        }

                        @Override
                        public void onError(AdError adError) {
                            isRewardedVideoLoaded = false;
                            isRewardedVideoLoading = false;
                            // Stores the failure time, so rewarded loads are skipped for the next
                            // 30 seconds.
                            MMKV.defaultMMKV().encode(keyIntervalReward, System.currentTimeMillis());
                            NativeHelper.rewardedAdDidFailToLoad();
                        }
                    }, false);
            rewardVideoAD.loadAD();
        });
    }

    public void showRewardedVideo() {
        if (Cocos2dxActivity.getContext() == null) {
            return;
        }
        if (!isAdSdkInit) {
            return;
        }
        // An idle state turns the show request into a load; the game shows again after
        // NativeHelper.rewardedAdDidLoad.
        if (!isRewardedVideoLoading && !isRewardedVideoLoaded) {
            loadRewardedVideo();
            return;
        }

        if (null == rewardVideoAD) {
            return;
        }
        if (!isRewardedVideoLoaded) {
            return;
        }
        if (isRewardedVideoLoading) {
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(() -> {
            // Cleared before the checks, so an ad already shown or no longer valid is dropped.
            // Example: hasShown is true, the lambda returns, and the next showRewardedVideo finds
            // both flags false and starts a fresh load.
            isRewardedVideoLoaded = false;
            if (rewardVideoAD.hasShown()) {
                return;
            }
            if (!rewardVideoAD.isValid()) {
                return;
            }
            rewardVideoAD.showAD();
        });
    }


}
