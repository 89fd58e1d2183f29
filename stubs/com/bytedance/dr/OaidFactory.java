// Stand-in for the Bytedance OAID provider: the OAID is derived from ANDROID_ID and handed to the
// observer set with AppLog.setOaidObserver (id null when the device has none).
package com.bytedance.dr;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;

import stub.SdkStubs;

public class OaidFactory {

    public static OaidFactory createOaidImpl(Context context) {
        return new OaidFactory();
    }

    public String getOaid(Context context) {
        String id = SdkStubs.deviceId(context);
        IOaidObserver observer = AppLog.getOaidObserver();
        if (observer != null) {
            observer.onOaidLoaded(new IOaidObserver.Oaid(id));
        }
        return id;
    }
}
