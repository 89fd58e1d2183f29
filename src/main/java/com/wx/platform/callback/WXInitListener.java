/*
 * Called once per onCreate, when the switches request ends either way.
 */
package com.wx.platform.callback;

/**
 * The SDK's start: its switches read and the real-name rules set up, or why not.
 */
public interface WXInitListener {

  void onInitSuccess();

  void onInitFailure(String msg);
}
