/*
 * The game's pay result, reported with the game's order id from WXPayInfo.
 */
package com.wx.platform.callback;

public interface WXPayListener {

  void onPaySuccess(String orderId);

  void onPayFailure(String msg, String orderId);
}
