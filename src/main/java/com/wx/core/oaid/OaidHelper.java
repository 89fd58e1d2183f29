/*
 * A lazily created singleton that asks for the OAID asynchronously and caches the answer in a
 * field the listener writes.
 */
package com.wx.core.oaid;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.wx.baidu.WXMiitmdidLow;
import com.wx.core.session.AppSession;

/**
 * Asks WXMiitmdidLow for the device's OAID once and keeps the answer ("" when not supported).
 */
public class OaidHelper {
    private static OaidHelper instance;
    /**
     * Null means no answer yet. The listener's thread writes this field, and volatile makes that
     * write visible to callers.
     */
    private volatile String oaid;

    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    /** The cached id; "" until the id SDK has answered (or without a session context). */
    public String getOaid() {
        Context context = AppSession.getContext();
        // Every call made while no answer has arrived starts another query. Once the field is set,
        // even to "" when unsupported, no more queries are made.
        if (oaid == null && context != null) {
            WXMiitmdidLow.getInstance().getDeviceId(context, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier supplier) {
                    String id = isSupport && supplier != null ? supplier.getOAID() : null;
                    oaid = id == null ? "" : id;
                }
            });
        }
        // Returns "" unless the listener has already run, so an early call usually gets no id.
        return oaid == null ? "" : oaid;
    }
}
