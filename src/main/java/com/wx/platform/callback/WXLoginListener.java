/*
 * The game's login result; a success carries a WXUser built from the SDK user.
 */
package com.wx.platform.callback;

import com.wx.platform.model.WXUser;

public interface WXLoginListener {

  void onLoginSuccess(WXUser wxUser);

  void onLoginFailure(String msg);
}
