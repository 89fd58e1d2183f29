// Stand-in for the Android-OAID library's registration entry: logged (tag "DeviceIdentifier").
package com.github.gzuliyujiang.oaid;

import android.app.Application;

import stub.SdkStubs;

public class DeviceIdentifier {

    public static void register(Application application) {
        SdkStubs.log("DeviceIdentifier", "register", application.getPackageName());
    }
}
