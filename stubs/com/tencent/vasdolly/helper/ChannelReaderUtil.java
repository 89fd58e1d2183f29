// Stand-in for the VasDolly channel reader: the channel the app package carries (meta-data "channel").
package com.tencent.vasdolly.helper;

import android.content.Context;

import stub.SdkStubs;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        // Reads manifest meta-data here, unlike VasDolly, which reads the channel written into the
        // APK signing block or zip comment.
        return SdkStubs.channel(context);
    }
}
