/*
 * Generic two-way result that ChannelRequests uses with String, bridged through its private of
 * method.
 */
package com.wx.platform.callback;

public interface WXCommonListener<T> {

    void onSuccess(T result);

    void onFailure(String msg);
}
