/*
 * Reads the device OAID from the shared OaidHelper instance on each call.
 */
package com.wx.common.tools;

import com.wx.core.oaid.OaidHelper;

public class Utils {
    //获取OAID
    public String getOAID() {
        return OaidHelper.getInstance().getOaid();
    }



}
