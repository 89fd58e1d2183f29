/*
 * Forwards login verification to ChannelRequests only when data is present, and routes exit,
 * logout and time-over events to WXControlCenter.
 */
package com.wx.platform.utils;

import android.text.TextUtils;

import com.wx.common.tools.LogTools;
import com.wx.platformcore.request.ChannelRequests;
import com.wx.platform.control.WXControlCenter;

public class WXLoginVerify {

  public static void Login_Verification(String method, String access_token,
      String data) {
    // Null or empty data is only logged and no request is sent.
    if (!TextUtils.isEmpty(data)) {
      ChannelRequests.loginVerification(method, access_token, data);
    } else {
      LogTools.e("WXLoginVerify", "data null");
    }
  }

  public void onExitSuccess() {
    WXControlCenter.getInstance().onExitSuccess();
  }

  public void onAccountLogout() {
    WXControlCenter.getInstance().onAccountLogout();
  }

  public void onTimeOver() {
    WXControlCenter.getInstance().onTimeOver();
  }

  public void onExitFailure() {
    // Exit failure is always reported with the same fixed reason text.
    WXControlCenter.getInstance().onExitFailure("取消");
  }

  public void onGameExit() {
    WXControlCenter.getInstance().onGameExit();
  }

}
