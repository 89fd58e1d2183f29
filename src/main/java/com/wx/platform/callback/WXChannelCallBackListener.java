/*
 * Receives ChannelRequests answers: the raw response text when accepted, otherwise the failure
 * message.
 */
package com.wx.platform.callback;

public interface WXChannelCallBackListener {

    void onSuccess(String result);

    void onFailure(String msg);
}
