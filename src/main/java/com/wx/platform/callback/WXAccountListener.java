/*
 * Registered through WXControlCenter, which calls it only while one is set.
 */
package com.wx.platform.callback;

/**
 * The game's account events: the player logged out of the SDK, or the play time is used up.
 */
public interface WXAccountListener {

  void onAccountLogout();

  void onTimeOver();
}
