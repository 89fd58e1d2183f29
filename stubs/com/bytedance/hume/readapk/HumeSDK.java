// Stand-in for the Bytedance channel reader: the channel the app package carries (meta-data "channel").
package com.bytedance.hume.readapk;

import android.content.Context;

import stub.SdkStubs;

public class HumeSDK {

    /**
     * Fixed string, unlike the real SDK.
     */
    public static String getVersion() {
        return "1.0.0";
    }

    public static String getChannel(Context context) {
        return SdkStubs.channel(context);
    }
}
