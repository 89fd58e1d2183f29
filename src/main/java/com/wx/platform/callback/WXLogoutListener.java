/*
 * The game's logout result; WXCommPlatform.logout reports success right after clearing the
 * session.
 */
package com.wx.platform.callback;

public interface WXLogoutListener {

  void onLogoutSuccess();

  void onLogoutFailure(String msg);
}
