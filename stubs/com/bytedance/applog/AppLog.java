// Stand-in for the Bytedance AppLog SDK: calls are logged (tag "AppLog"); init assigns a new ssid;
// the OAID observer set here is the one OaidFactory's provider answers.
package com.bytedance.applog;

import android.content.Context;

import java.util.UUID;

import stub.SdkStubs;

public class AppLog {
    private static final String TAG = "AppLog";
    private static final AppLog instance = new AppLog();
    private static IOaidObserver oaidObserver;
    private static String ssid = "";

    /**
     * Fixed string, whereas the real method reports the linked library's version.
     */
    public static String getSdkVersion() {
        return "6.16.10";
    }

    public static void setEncryptAndCompress(boolean enable) {
        SdkStubs.log(TAG, "setEncryptAndCompress", enable);
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }

    /** The observer set with setOaidObserver, or null. */
    public static IOaidObserver getOaidObserver() {
        return oaidObserver;
    }

    public static AppLog getInstance() {
        return instance;
    }

    public static void init(Context context, InitConfig config) {
        ssid = UUID.randomUUID().toString();
        SdkStubs.log(TAG, "init", config.values);
    }

    public static String getSsid() {
        return ssid;
    }
}
