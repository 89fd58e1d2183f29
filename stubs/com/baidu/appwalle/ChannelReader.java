// Stand-in for Baidu's APK channel reader: the channel the app package carries (meta-data "channel").
package com.baidu.appwalle;

import android.content.Context;

import stub.SdkStubs;

public class ChannelReader {

    public static String get(Context context) {
        return SdkStubs.channel(context);
    }
}
