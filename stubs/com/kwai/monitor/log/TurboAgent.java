// Stand-in for the Kuaishou monitor SDK: every call is logged (tag "TurboAgent").
package com.kwai.monitor.log;

import android.app.Activity;

import stub.SdkStubs;

/**
 * Nothing is reported to Kuaishou here; the real agent sends these events to its servers.
 */
public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        SdkStubs.log(TAG, "init", config.appId, config.appName, config.appChannel, config.debug);
    }

    public static void onAppActive() {
        SdkStubs.log(TAG, "onAppActive");
    }

    public static void onRegister() {
        SdkStubs.log(TAG, "onRegister");
    }

    public static void onPay(double money) {
        SdkStubs.log(TAG, "onPay", money);
    }

    public static void onGameCreateRole(String json) {
        SdkStubs.log(TAG, "onGameCreateRole", json);
    }

    public static void onGameUpgradeRole(int level) {
        SdkStubs.log(TAG, "onGameUpgradeRole", level);
    }

    public static void onPageResume(Activity activity) {
        SdkStubs.log(TAG, "onPageResume", activity.getClass().getName());
    }

    public static void onPagePause(Activity activity) {
        SdkStubs.log(TAG, "onPagePause", activity.getClass().getName());
    }
}
