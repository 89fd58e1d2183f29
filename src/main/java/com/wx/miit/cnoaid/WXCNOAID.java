/*
 * Fetches the device OAID asynchronously through DeviceID and caches it in a static field for
 * later reads.
 */
package com.wx.miit.cnoaid;

import android.app.Application;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;

public class WXCNOAID {
    private static final String TAG = "cn_oaid_action";
    private static WXCNOAID instance;
    /**
     * Holds "0" until the lookup completes; an error leaves it unchanged, so a pending lookup and
     * a failed one look the same to callers.
     */
    private static String oaid = "0";

    public static WXCNOAID getInstance() {
        if (instance == null) {
            synchronized (WXCNOAID.class) {
                if (instance == null) {
                    instance = new WXCNOAID();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        Log.i(TAG, "getCNOAID... init");
        // DeviceIdentifier is registered before DeviceID.getOAID is asked for the value, which
        // arrives later through the callback.
        DeviceIdentifier.register(application);
        DeviceID.getOAID(application, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                oaid = result;
            }

            @Override
            public void onOAIDGetError(Exception error) {

            }
        });
    }

    public String getCNOAID() {
        // Returns the cached value without waiting, so a call made right after init may still get
        // "0".
        Log.i(TAG, "getCNOAID... oaid ===> " + oaid);
        return oaid;
    }

}
