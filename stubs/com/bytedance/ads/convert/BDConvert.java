// Stand-in for the Bytedance ad-conversion SDK: init is logged (tag "BDConvert").
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.AppLog;

import stub.SdkStubs;

public class BDConvert {
    private static final BDConvert instance = new BDConvert();

    public static BDConvert getInstance() {
        return instance;
    }

    /**
     * Ignores appLog, which the real BDConvert uses.
     */
    public void init(Context context, AppLog appLog) {
        SdkStubs.log("BDConvert", "init", context.getPackageName());
    }
}
