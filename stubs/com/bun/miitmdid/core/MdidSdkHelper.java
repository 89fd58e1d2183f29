// Stand-in for the MSA device-id SDK: the OAID is derived from ANDROID_ID and given to the listener;
// a device without one gets 1008612 (unsupported device) and no callback.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import stub.SdkStubs;

public class MdidSdkHelper {

    /**
     * Ignores logOn, which toggles logging in the MSA SDK.
     */
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        final String id = SdkStubs.deviceId(context);
        if (id == null) {
            return 1008612;
        }
        listener.OnSupport(true, () -> id);
        return 0;
    }
}
