/*
 * Logs every rule result with its tag, and when a check did not pass shows its message in an OK
 * alert.
 */
package com.wx.platform.channel;

import android.util.Log;

import com.wx.core.session.AppSession;
import com.wx.sdk.utils.PAlertManager;

/**
 * Hears the results of the channel's rules; a failed play-time check is shown to the user.
 */
public class WXChannelManager {

    public static WXChannelManager instance;

    public static synchronized WXChannelManager getInstance() {
        if (instance == null) {
            instance = new WXChannelManager();
        }
        return instance;
    }

    public void onAntiadditionResult(String tag, boolean isChecked, String msg) {
        Log.i("wx_WXChannelManager", tag + " checked=" + isChecked + " " + msg);
        // When there is no current activity no alert is shown, but the result has already been
        // logged.
        if (!isChecked && AppSession.getActivity() != null) {
            PAlertManager.showMessageOK(AppSession.getActivity(), msg, null);
        }
    }
}
