/*
 * Lazily created singleton whose SDK setup, login, logout and activity-result methods have empty
 * bodies, so calls to them do nothing.
 */
package com.dortabex.spider;

import android.content.Intent;

public class LoginController {

    private static String TAG = "LoginController";
    private static LoginController mInstance;

    /**
     * Builds the instance on the first call and returns that same object afterward.
     */
    public static LoginController getInstance() {
        if (mInstance == null) {
            mInstance = new LoginController();
        }
        return mInstance;
    }

    public void initSdk() {
    }

    public void login(String activity) {
    }

    public void logout(String activity) {
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

}
