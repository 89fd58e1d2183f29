/*
 * Click callback; RedPacketImage calls it when its floating view is tapped.
 */
package com.wx.sdk.callback;

public interface FloastCallBack {

    void onClick();
}
