// Stand-in for the Kuaishou SDK's channel reader: the channel the app package carries (meta-data "channel").
package com.kwai.monitor.payload;

import android.content.Context;

import stub.SdkStubs;

public class TurboHelper {

    public static String getChannel(Context context) {
        return SdkStubs.channel(context);
    }
}
