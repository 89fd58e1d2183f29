// Stand-in for the Android-OAID library: the OAID is derived from ANDROID_ID and given to the getter;
// a device without one gets onOAIDGetError.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

import stub.SdkStubs;

public class DeviceID {

    /**
     * Answers synchronously; the library queries vendor services asynchronously.
     */
    public static void getOAID(Context context, IGetter getter) {
        String id = SdkStubs.deviceId(context);
        if (id == null) {
            getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported"));
        } else {
            getter.onOAIDGetComplete(id);
        }
    }
}
