/*
 * Drives the game's splash, banner, interstitial, rewarded video and native express ads through an
 * ad SDK. All state is static and shared. init must run with the game's FrameLayout before any
 * banner or native call, because those views go into the RelativeLayout it adds. Public calls post
 * their work to the UI thread through MyActivity.app, and results go back to the game script as
 * window callbacks evaluated on the GL thread. Per-format loading and loaded flags block
 * overlapping loads, and the isXLoaded getters use them to tell the script whether an ad is ready.
 */
package com.dortabex.spider;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdManagerTX {
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String BANNER_ID= "YOUR_BANNER_ID";
    private static final String NATIVE_ID= "YOUR_NATIVE_ID";
    private static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_ID";
    private static final String REWARDED_ID = "YOUR_REWARDED_ID";
    private static final String SPLASH_ID= "YOUR_SPLASH_ID";
    /**
     * Ad objects and views kept between calls. The interstitial object is created once and reused,
     * while the rewarded and native loaders are replaced on every load call.
     */
    private static UnifiedBannerView mUnifiedBannerView;
    private static NativeExpressAD mNativeExpressAD;
    private static NativeExpressADView mNativeExpressADView;
    private static UnifiedInterstitialAD mUnifiedInterstitialAD;
    private static RewardVideoAD mRewardVideoAD;

    /**
     * Host layout from init. adRootView fills it and parents the banner and native views, which
     * are found again by their string tags.
     */
    private static FrameLayout mFrameLayout;
    private static RelativeLayout adRootView;

    enum REWARD_RESULT {REWARD_TRUE, REWARD_FALSE, FAIL}
    /**
     * Set to REWARD_TRUE by the rewarded listener's onReward, then read and reset in onADClose, so
     * a close without a reward reports REWARD_FALSE.
     */
    private static REWARD_RESULT rewardAfterClose = REWARD_RESULT.REWARD_FALSE;
    /**
     * Each loading flag is set when a load starts and cleared by that listener's success or
     * failure callback. Each loaded flag is true only between a successful load and a show, close,
     * destroy or new load.
     */
    private static boolean isInterstitialLoading = false;
    private static boolean isInterstitialLoaded = false;
    private static boolean isRewardedLoading = false;
    private static boolean isRewardedLoaded = false;
    private static boolean isNativeAdLoading = false;
    private static boolean isNativeAdLoaded = false;

    /**
     * When true, a rewarded ad that finishes caching is shown at once instead of waiting for a
     * showReward call; only the setter below changes it.
     */
    private static boolean playRewardVideoAfterLoaded = false;

    public static void setPlayRewardVideoAfterLoaded(boolean playRewardVideoAfterLoaded) {
        AdManagerTX.playRewardVideoAfterLoaded = playRewardVideoAfterLoaded;
    }

    public static void initAd() {
    }

    /**
     * Must run before the banner or native methods, since they add views to adRootView; it uses
     * MyActivity.app as the context, so that field must already be set.
     */
    static void init(FrameLayout fl) {
        mFrameLayout = fl;

        adRootView = new RelativeLayout(MyActivity.app);
        RelativeLayout.LayoutParams adRootViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        adRootView.setLayoutParams(adRootViewParams);

        mFrameLayout.addView(adRootView);
    }

    /**
     * Lets the caller decide what follows a splash: splashOver after the ad is dismissed,
     * splashNoAd when none can be fetched.
     */
    interface SplashAdCallback {
        void splashOver();
        void splashNoAd();
    }

    static void showSplashAd(final Activity activity, ViewGroup container, final TextView skipView,
                             final SplashAdCallback splashAdCallback) {
        new SplashAD(activity, skipView, APP_ID, SPLASH_ID, new SplashADListener() {
            @Override
            public void onADDismissed() {
                splashAdCallback.splashOver();
            }

            @Override
            public void onNoAD(AdError adError) {
                splashAdCallback.splashNoAd();
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Rounds the remaining time to whole seconds for the skip label, e.g. 2600 ms
                // gives 2.6, which rounds to 3; the skip_ad string must take one integer format
                // argument.
                skipView.setText(String.format(activity.getString(R.string.skip_ad),
                        Math.round(millisUntilFinished / 1000f)));
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long l) {

            }
        }, 0).fetchAndShowIn(container);
    }

    /**
     * Builds the banner on the first call and reuses it after that; each call places it in
     * adRootView at the top centre, starts a load and tells the script through showBannerCb.
     */
    private static void showBanner(final boolean isLandscape) {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                destroyBanner();

                if (mUnifiedBannerView == null) {
                    mUnifiedBannerView = new UnifiedBannerView(
                            (Activity) Cocos2dxActivity.getContext(),
                            APP_ID, BANNER_ID, new UnifiedBannerADListener() {
                        @Override
                        public void onNoAD(AdError adError) {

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

                        @Override
                        public void onADOpenOverlay() {

                        }

                        @Override
                        public void onADCloseOverlay() {

                        }
                    });
                }

                RelativeLayout.LayoutParams params;
                if (isLandscape) {
                    // In landscape the banner is half the screen width at a 6.4 to 1 ratio, e.g. a
                    // 1080 px wide display gives 540 by round(84.375) = 84 px; in portrait it
                    // wraps its content.
                    int width = Math.round(
                            Cocos2dxActivity.getContext().getResources()
                                    .getDisplayMetrics().widthPixels / 2f);
                    params = new RelativeLayout.LayoutParams(
                            width, Math.round(width / 6.4f));
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // The tag lets destroyBanner confirm the view is still attached to adRootView
                // before removing it.
                mUnifiedBannerView.setTag("mUnifiedBannerView");
                adRootView.addView(mUnifiedBannerView, params);

                // Each call starts a fresh load on the same banner view.
                mUnifiedBannerView.loadAD();

                // showBannerCb fires right after loadAD is called, not when the SDK reports an ad,
                // since the banner listener's callbacks are empty.
                MyActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("window.showBannerCb()");
                    }
                });
            }
        });
    }

    /**
     * Only changes visibility, so it restores a banner hidden by hideBanner but not one removed by
     * destroyBanner.
     */
    public static void showBannerAfterHide() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mUnifiedBannerView != null) {
                    mUnifiedBannerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static void hideBanner() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mUnifiedBannerView != null) {
                    mUnifiedBannerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Removes the banner from adRootView but keeps mUnifiedBannerView, so showBanner can add the
     * same object again.
     */
    public static void destroyBanner() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mUnifiedBannerView != null
                        && adRootView.findViewWithTag("mUnifiedBannerView") != null) {
                    adRootView.removeView(mUnifiedBannerView);
                }
            }
        });
    }

    public static void loadInterstitial() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing while a load is in flight; onADReceive, onVideoCached or onNoAD
                // clears the flag.
                if (isInterstitialLoading) {
                    return;
                }

                isInterstitialLoading = true;
                isInterstitialLoaded = false;

                // The interstitial object and its listener are built on first use only; later
                // calls just call loadAD again.
                if (mUnifiedInterstitialAD == null) {
                    mUnifiedInterstitialAD = new UnifiedInterstitialAD(
                            (Activity) Cocos2dxActivity.getContext(),
                            APP_ID, INTERSTITIAL_ID, new UnifiedInterstitialADListener() {
                        @Override
                        public void onADReceive() {
                            isInterstitialLoading = false;
                            isInterstitialLoaded = true;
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
                        }

                        @Override
                        public void onADOpened() {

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
                            // Closing the shown ad clears the loaded flag, so the script must call
                            // loadInterstitial before the next show.
                            isInterstitialLoaded = false;
                        }
                    });

                    // The auto-play policy here is 1, which getVideoPlayPolicy passes straight
                    // through, so this call never reaches the Wi-Fi check.
                    VideoOption videoOption = new VideoOption.Builder()
                            .setAutoPlayMuted(true)
                            .setAutoPlayPolicy(1)
                            .build();
                    mUnifiedInterstitialAD.setVideoOption(videoOption);
                    mUnifiedInterstitialAD.setVideoPlayPolicy(getVideoPlayPolicy(
                            videoOption.getAutoPlayPolicy(), Cocos2dxActivity.getContext()));
                }

                mUnifiedInterstitialAD.loadAD();
            }
        });
    }

    /**
     * Maps the auto-play policy to a play policy value. 1 gives 1 and 2 gives 2. 0 gives 1 when
     * Wi-Fi is connected and 2 otherwise. Any other value gives 0.
     */
    private static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        if (autoPlayPolicy == 1) {
            return 1;
        } else if (autoPlayPolicy == 0) { // 仅在WIFI连接时自动播放视频
            ConnectivityManager con = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Null Wi-Fi info counts as not connected and gives 2.
            return null != wifiInfo && wifiInfo.isConnected() ? 1 : 2;
        } else if (autoPlayPolicy == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * The script checks this before showInterstitial; it is true after onADReceive or
     * onVideoCached and false again once the ad closes.
     */
    public static boolean isInterstitialLoaded() {
        return isInterstitialLoaded;
    }

    /**
     * Requires loadInterstitial to have run at least once, since that is where
     * mUnifiedInterstitialAD is created; interstitialAdBeforePlaying is queued to the script
     * before show is called.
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
                mUnifiedInterstitialAD.show();
            }
        });
    }

    public static void loadReward() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ignores the call while a load is pending; onVideoCached or onError clears the
                // flag.
                if (isRewardedLoading) {
                    return;
                }

                isRewardedLoading = true;
                isRewardedLoaded = false;

                // A new RewardVideoAD and listener are made on every load and replace any earlier
                // object, so hasShown and the expire time checked in showReward belong to the
                // latest load.
                mRewardVideoAD = new RewardVideoAD(Cocos2dxActivity.getContext(),
                        APP_ID, REWARDED_ID,
                        new RewardVideoADListener() {
                            @Override
                            public void onADLoad() {
                            }

                            @Override
                            public void onVideoCached() {
                                isRewardedLoading = false;
                                isRewardedLoaded = true;

                                // In auto-play mode the script gets rewardedAdStartPlaying(true)
                                // right after showReward is posted, although showReward can still
                                // report FAIL from its own checks.
                                if (playRewardVideoAfterLoaded) {
                                    showReward();
                                    MyActivity.app.runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cocos2dxJavascriptJavaBridge.evalString("window.rewardedAdStartPlaying(true)");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onADShow() {

                            }

                            @Override
                            public void onADExpose() {

                            }

                            @Override
                            public void onReward() {
                                // Only recorded here; the script is told in onADClose, so it
                                // receives one result per close.
                                rewardAfterClose = REWARD_RESULT.REWARD_TRUE;
                            }

                            @Override
                            public void onADClick() {

                            }

                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onADClose() {
                                // Sends REWARD_TRUE or REWARD_FALSE once the ad closes, then
                                // resets the field so the next ad starts unrewarded.
                                if (rewardAfterClose == REWARD_RESULT.REWARD_TRUE) {
                                    MyActivity.app.runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cocos2dxJavascriptJavaBridge.evalString("window.rewardedAdReturnResult(\"REWARD_TRUE\")");
                                        }
                                    });
                                }

                                if (rewardAfterClose == REWARD_RESULT.REWARD_FALSE) {
                                    MyActivity.app.runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cocos2dxJavascriptJavaBridge.evalString("window.rewardedAdReturnResult(\"REWARD_FALSE\")");
                                        }
                                    });
                                }

                                rewardAfterClose = REWARD_RESULT.REWARD_FALSE;
                            }

                            @Override
                            public void onError(AdError adError) {
                                isRewardedLoading = false;
                                isRewardedLoaded = false;

                                // Auto-play callers learn of the failure through
                                // rewardedAdStartPlaying(false); other callers only see
                                // isRewardLoaded stay false.
                                if (playRewardVideoAfterLoaded) {
                                    MyActivity.app.runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cocos2dxJavascriptJavaBridge.evalString("window.rewardedAdStartPlaying(false)");
                                        }
                                    });
                                }
                            }
                        });

                mRewardVideoAD.loadAD();
            }
        });
    }

    /**
     * True from onVideoCached until showReward clears it or a new load starts.
     */
    public static boolean isRewardLoaded() {
        return isRewardedLoaded;
    }

    /**
     * Reports FAIL to the script and returns when no ad object exists, the ad was already shown,
     * or it is about to expire; otherwise it calls rewardedAdBeforePlaying and shows the ad.
     */
    public static void showReward() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoAD == null) {
                    MyActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("window.rewardedAdReturnResult(\"FAIL\")");
                        }
                    });
                    return;
                }

                if (mRewardVideoAD.hasShown()) {
                    MyActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("window.rewardedAdReturnResult(\"FAIL\")");
                        }
                    });
                    return;
                }

                // The ad counts as expired one second before its expire timestamp; e.g. with
                // expiry at 50000 ms of elapsed real time, a call at 49500 fails because 49500 >
                // 49000.
                long delta = 1000;
                if (SystemClock.elapsedRealtime() > (mRewardVideoAD.getExpireTimestamp() - delta)) {
                    MyActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("window.rewardedAdReturnResult(\"FAIL\")");
                        }
                    });
                    return;
                }

                MyActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("window.rewardedAdBeforePlaying()");
                    }
                });

                // Cleared before showing so that isRewardLoaded does not report an ad that is
                // already playing.
                isRewardedLoaded = false;

                mRewardVideoAD.showAD();
            }
        });
    }

    /**
     * Loads and renders one native express ad. The view counts as loaded only after
     * onRenderSuccess, and showNative places it on screen later.
     */
    public static void loadNative() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isNativeAdLoading) {
                    return;
                }

                isNativeAdLoading = true;
                isNativeAdLoaded = false;

                // Asks for width 320. A new loader is made on each call, and the loading flag
                // blocks calls while a load is pending.
                mNativeExpressAD = new NativeExpressAD(
                        Cocos2dxActivity.getContext(),
                        new ADSize(320, -2),
                        APP_ID, NATIVE_ID, new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        // Only the loading flag is cleared here; the loaded flag waits for the
                        // render result.
                        isNativeAdLoading = false;

                        // The previous view is detached and destroyed before being replaced, so only
                        // one native view is held.
                        if (mNativeExpressADView != null) {
                            adRootView.removeView(mNativeExpressADView);
                            mNativeExpressADView.destroy();
                        }

                        // A null or empty list leaves no native view, and the loaded flag stays
                        // false.
                        if (list == null || list.size() == 0) {
                            mNativeExpressADView = null;
                        } else {
                            // Only the first view is kept, which matches the count of 1 passed to
                            // loadAD.
                            mNativeExpressADView = list.get(0);

                            // pattern type 2 is a video ad
                            if (mNativeExpressADView.getBoundData().getAdPatternType() == 2) {
                                mNativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                                    @Override
                                    public void onVideoInit(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

                                    }

                                    @Override
                                    public void onVideoCached(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onVideoStart(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onVideoPause(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

                                    }

                                    @Override
                                    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                                    }
                                });
                            }

                            // The result comes back through onRenderSuccess or onRenderFail.
                            mNativeExpressADView.render();
                        }
                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        // The rendered view replaces the stored one, so showNative adds the view
                        // that actually rendered.
                        isNativeAdLoaded = true;
                        mNativeExpressADView = nativeExpressADView;
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        // A failed render destroys the view and clears the reference, so
                        // showNative then does nothing.
                        isNativeAdLoaded = false;

                        if (mNativeExpressADView != null) {
                            mNativeExpressADView.destroy();
                        }

                        mNativeExpressADView = null;
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        isNativeAdLoading = false;
                        isNativeAdLoaded = false;

                        if (mNativeExpressADView != null) {
                            adRootView.removeView(mNativeExpressADView);
                            mNativeExpressADView.destroy();
                        }
                        mNativeExpressADView = null;

                        // The SDK's error message is shown to the user as a long toast.
                        Toast.makeText(Cocos2dxActivity.getContext(), adError.getErrorMsg(),
                                Toast.LENGTH_LONG).show();
                    }
                });

                // Native videos auto-play muted under policy 1, and the play policy is set to 1
                // directly rather than through getVideoPlayPolicy.
                VideoOption option = new VideoOption.Builder()
                        .setAutoPlayPolicy(1)
                        .setAutoPlayMuted(true)
                        .build();
                mNativeExpressAD.setVideoOption(option);
                mNativeExpressAD.setVideoPlayPolicy(1);

                mNativeExpressAD.loadAD(1);
            }
        });
    }

    /**
     * True only after a successful render, until destroyNative runs, a render fails or a new load
     * starts.
     */
    public static boolean isNativeAdLoaded() {
        return isNativeAdLoaded;
    }

    /**
     * Attaches the rendered view to adRootView: in landscape at the left edge and vertically
     * centred, in portrait at the bottom and horizontally centred.
     */
    public static void showNative(final boolean isLandscape) {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing happens when no ad has rendered or the view was destroyed.
                if (mNativeExpressADView == null) {
                    return;
                }

                // The tag lets destroyNative check that the view is attached before removing it.
                mNativeExpressADView.setTag("mNativeExpressADView");
                adRootView.addView(mNativeExpressADView);

                RelativeLayout.LayoutParams nativeViewParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (isLandscape) {
                    nativeViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    nativeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
                } else {
                    nativeViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    nativeViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }

                mNativeExpressADView.setLayoutParams(nativeViewParams);
            }
        });
    }

    /**
     * The loaded flag is cleared at once on the calling thread, while removal and destroy happen
     * later on the UI thread; loadNative must run again before showNative has a view.
     */
    public static void destroyNative() {
        isNativeAdLoaded = false;
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeExpressADView != null
                        && adRootView.findViewWithTag("mNativeExpressADView") != null) {
                    adRootView.removeView(mNativeExpressADView);
                }

                if (mNativeExpressADView != null) {
                    mNativeExpressADView.destroy();
                }
                mNativeExpressADView = null;
            }
        });
    }

    /**
     * Changes visibility only, so it works on a view hidden by hideNative, not on one already
     * destroyed.
     */
    public static void showNativeAfterHide() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeExpressADView != null) {
                    mNativeExpressADView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Keeps the view attached and the loaded flag set, so showNativeAfterHide can bring it back.
     */
    public static void hideNative() {
        MyActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeExpressADView != null) {
                    mNativeExpressADView.setVisibility(View.GONE);
                }
            }
        });
    }
}
