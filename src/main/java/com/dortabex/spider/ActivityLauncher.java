/*
 * Shows a launch screen, then opens MyActivity and finishes itself with no transition animation.
 * In landscape it only waits two seconds. In portrait it asks AdManagerTX for a splash ad and
 * moves on when that ad is dismissed, or after one second when no ad is available. The timer built
 * by tick is the state that onDestroy cancels.
 */
package com.dortabex.spider;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;

public class ActivityLauncher extends Activity {
    /**
     * Stays null unless tick has run, which is why onDestroy checks it before cancelling.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        NativeHelper.initAd(this);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tick(2000);
        } else {
            AdManagerTX.showSplashAd(this, findViewById(R.id.splash_container), findViewById(R.id.skip_view), new AdManagerTX.SplashAdCallback() {
                @Override
                public void splashNoAd() {
                    tick(1000);
                }

                @Override
                public void splashOver() {
                    startActivity(new Intent(ActivityLauncher.this, MyActivity.class));
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }
    }

    private void tick(long millisInFuture) {
        // The one-second interval only drives the empty onTick; for example, tick(2000) reaches
        // onFinish after about two seconds.
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(ActivityLauncher.this, MyActivity.class));
                finish();
                overridePendingTransition(0, 0);
            }
        };

        timer.start();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
