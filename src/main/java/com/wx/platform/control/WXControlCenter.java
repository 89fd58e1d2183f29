/*
 * Keeps the single WXAccountListener the game registers and forwards logout and time-over events
 * to it, dropping them while none is set. Both exit signals end the app the same way, and an exit
 * failure is only logged.
 */
package com.wx.platform.control;

import android.app.Activity;
import android.os.Process;

import com.wx.common.tools.LogTools;
import com.wx.core.session.AppSession;
import com.wx.platform.callback.WXAccountListener;

/**
 * Singleton that holds the game's account listener and carries out the SDK's exit.
 */
public class WXControlCenter {

  public static WXControlCenter instance;
  private WXAccountListener accountListener;

  public static WXControlCenter getInstance() {
    if (instance == null) {
      synchronized (WXControlCenter.class) {
        if (instance == null) {
          instance = new WXControlCenter();
        }
      }
    }
    return instance;
  }

  /**
   * A later call replaces the earlier listener, and null stops forwarding.
   */
  public void setAccountListener(WXAccountListener listener) {
    this.accountListener = listener;
  }

  public void onAccountLogout() {
    if (accountListener != null) {
      accountListener.onAccountLogout();
    }
  }

  public void onTimeOver() {
    if (accountListener != null) {
      accountListener.onTimeOver();
    }
  }

  public void onExitSuccess() {
    exit();
  }

  public void onGameExit() {
    exit();
  }

  public void onExitFailure(String msg) {
    LogTools.e("WXControlCenter", "exit failed: " + msg);
  }

  /**
   * The current activity, if there is one, is finished and then the app's own process is killed,
   * so no code after this call runs.
   */
  private void exit() {
    Activity activity = AppSession.getActivity();
    if (activity != null) {
      activity.finish();
    }
    Process.killProcess(Process.myPid());
  }
}
