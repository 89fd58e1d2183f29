// Stand-in for Baidu's ad-attribution SDK: every call is logged (tag "BaiduAction").
package com.baidu.mobads.action;

import android.app.Application;

import org.json.JSONObject;

import stub.SdkStubs;

/**
 * Nothing is sent to Baidu here; the real SDK reports these actions over the network.
 */
public class BaiduAction {
    private static final String TAG = "BaiduAction";

    public static void enableClip(boolean enable) {
        SdkStubs.log(TAG, "enableClip", enable);
    }

    public static void disenableMiit(boolean disable) {
        SdkStubs.log(TAG, "disenableMiit", disable);
    }

    public static void init(Application application, int appId, String appKey) {
        SdkStubs.log(TAG, "init", appId, appKey);
    }

    public static void setOaid(String oaid) {
        SdkStubs.log(TAG, "setOaid", oaid);
    }

    public static void setPrivacyStatus(int status) {
        SdkStubs.log(TAG, "setPrivacyStatus", status);
    }

    public static void logAction(String action) {
        SdkStubs.log(TAG, "logAction", action);
    }

    public static void logAction(String action, JSONObject params) {
        SdkStubs.log(TAG, "logAction", action, params);
    }
}
