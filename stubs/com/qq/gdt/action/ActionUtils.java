// Stand-in for the GDT SDK's event helpers: every call is logged (tag "GDTAction").
package com.qq.gdt.action;

import stub.SdkStubs;

/**
 * Only logged; the real helpers report these events through GDTAction.
 */
public class ActionUtils {
    private static final String TAG = "GDTAction";

    public static void onRegister(String method, boolean success) {
        SdkStubs.log(TAG, "onRegister", method, success);
    }

    public static void onCreateRole(String roleName) {
        SdkStubs.log(TAG, "onCreateRole", roleName);
    }

    public static void onLogin(String method, boolean success) {
        SdkStubs.log(TAG, "onLogin", method, success);
    }

    public static void onUpdateLevel(int level) {
        SdkStubs.log(TAG, "onUpdateLevel", level);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean success) {
        SdkStubs.log(TAG, "onPurchase", type, name, id, num, channel, currency, value, success);
    }
}
