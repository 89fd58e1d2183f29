// Stand-in for Tencent's GDT user-action SDK: every call is logged (tag "GDTAction").
package com.qq.gdt.action;

import android.content.Context;

import stub.SdkStubs;

/**
 * Nothing reaches Tencent here, unlike the real SDK.
 */
public class GDTAction {
    private static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        SdkStubs.log(TAG, "init", userActionSetId, appSecretKey);
    }

    public static void start() {
        SdkStubs.log(TAG, "start");
    }

    public static void logAction(String action) {
        SdkStubs.log(TAG, "logAction", action);
    }
}
