// Stand-in for the Bytedance AppLog game events: every call is logged (tag "GameReportHelper").
package com.bytedance.applog.game;

import stub.SdkStubs;

/**
 * Nothing is reported; the real helper sends these as events.
 */
public class GameReportHelper {
    private static final String TAG = "GameReportHelper";

    public static void onEventRegister(String method, boolean success) {
        SdkStubs.log(TAG, "onEventRegister", method, success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        SdkStubs.log(TAG, "onEventPurchase", type, name, id, num, channel, currency, success, amount);
    }
}
