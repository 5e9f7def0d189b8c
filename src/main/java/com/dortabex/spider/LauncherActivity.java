/*
 * First screen of the app: it starts ad and push setup, hides the system bars, fades the logo in
 * over two seconds and then asks for a splash ad. A dismissed splash opens MyActivity at once;
 * when there is no ad, a one-second timer opens it instead. The launcher finishes itself on
 * leaving, and onDestroy cancels the timer so it cannot start MyActivity late.
 */
package com.dortabex.spider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.dortabex.spider.listener.AdSplashListener;

import java.lang.reflect.Field;

public class LauncherActivity extends Activity {

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        MultiProcessFlag.setMultiProcess(true);
        // Ad setup runs here, before the logo animation, so the SDK is ready when showSplashAd
        // runs when the fade ends.
        NativeHelper.initAd(this);
        PushManagerChannel.onAppStart(this);
        hideSystemUI();

        showLogo();
    }

    private void showLogo() {
        // One animation, alpha 0 to 1 over 2000 ms, is shared by the three views, so
        // onAnimationEnd fires once and leads to a single splash request.
        Animation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showSplashAd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        findViewById(R.id.icLogo).setAnimation(alphaAnimation);
        findViewById(R.id.icName).setAnimation(alphaAnimation);
        findViewById(R.id.icShadow).setAnimation(alphaAnimation);
        alphaAnimation.start();

    }

    private void showSplashAd() {
        NativeHelper.showSplashAd(this, findViewById(R.id.splash_container), new AdSplashListener() {
            @Override
            public void onNoAD() {
                // With no ad to wait for, the app waits one more second before leaving the
                // launcher.
                tick();
            }

            @Override
            public void onADDismissed() {
                toMainActivity();
            }
        });
    }

    private void tick() {
        runOnUiThread(() -> {
            // A 1000 ms timer with a 1000 ms step does nothing in onTick and opens the main
            // activity in onFinish.
            this.timer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    toMainActivity();
                }
            };
            this.timer.start();
        });
    }

    /**
     * finish removes the launcher from the back stack, and overridePendingTransition(0, 0) turns
     * off the switch animation.
     */
    final void toMainActivity() {
        Intent intent = new Intent(this, MyActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    private void hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Fields are looked up by reflection. The cutout field is missing below Android 9; its own
        // try keeps that from skipping the immersive flags.
        try {
            try {
                Field field = lp.getClass().getField("layoutInDisplayCutoutMode");
                // getInt(null) reads the static constant, and the window attributes object gets
                // the short-edges cutout mode.
                int layoutInDisplayCutoutModeShortEdges = lp.getClass().getDeclaredField("LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES").getInt(null);
                field.setInt(lp, layoutInDisplayCutoutModeShortEdges);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            Field fieldSysFlagImersiveSticky = View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            int flag = fieldSysFlagImersiveSticky.getInt(null);
            // The sticky immersive flag, read by reflection, is combined with flags that hide the
            // status and navigation bars and lay content out beneath them.
            int uiOptions = flag | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        // The timer exists only if the no-ad path ran; cancelling it stops onFinish from starting
        // MyActivity after this activity is gone.
        if (null != timer) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
