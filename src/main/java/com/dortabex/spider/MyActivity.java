/*
 * Main game activity on top of the Cocos2d-x AppActivity. It stores itself in a static field and
 * hands the engine's frame layout to NativeHelper and both ad managers. Resume and pause are
 * passed to the game's JavaScript on the GL thread. The back key exits only on a second press
 * within two seconds, and a network receiver lives from onCreate to onDestroy.
 */
package com.dortabex.spider;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.Toast;

import com.dortabex.spider.listener.NetworkStatusReceiver;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MyActivity extends AppActivity {
    public static MyActivity app;
    private CountDownTimer countDownTimer;
    private static ImageView imageView;
    private NetworkStatusReceiver networkStatusReceiver;

    /**
     * Reads app, so it works only after onCreate has set it.
     */
    public static String getRotation() {
        return app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "ORIENTATION_LANDSCAPE" : "ORIENTATION_PORTRAIT";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the helpers are set up, so anything they call back into sees the
        // instance.
        app = this;
        NativeHelper.init(this.mFrameLayout);
        AdManager.init(this.mFrameLayout);
        AdManagerTX.init(this.mFrameLayout);
        networkStatusReceiver = new NetworkStatusReceiver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // evalString runs on the engine's GL thread, so the JavaScript call is posted there.
        runOnGLThread(() -> {

            Cocos2dxJavascriptJavaBridge.evalString("window.onResume()");
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        runOnGLThread(() -> {
            Cocos2dxJavascriptJavaBridge.evalString("window.onPause()");
        });
    }

    private long doubleClickTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at t = 0 shows the toast; a press at t = 1.5 s exits, while one at t =
        // 2.5 s shows the toast again and restarts the window.
        if (System.currentTimeMillis() - doubleClickTime > 2000) {
            Toast.makeText(Cocos2dxActivity.getContext(), R.string.exit_str, Toast.LENGTH_SHORT).show();
            doubleClickTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        networkStatusReceiver.destroy();
        try {
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
            runOnGLThread(() -> {
                // The game is told to pause as the activity is destroyed, matching what onPause
                // sends.
                Cocos2dxJavascriptJavaBridge.evalString("window.onPause()");
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
