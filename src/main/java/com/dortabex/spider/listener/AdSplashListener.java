/*
 * Declares callbacks reporting that no splash ad appeared, or that one was dismissed.
 */
package com.dortabex.spider.listener;

public interface AdSplashListener {

    void onNoAD();
    void onADDismissed();
}
