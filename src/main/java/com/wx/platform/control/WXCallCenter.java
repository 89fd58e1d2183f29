/*
 * A lazily created singleton that holds no other state and forwards each channel request unchanged
 * to the static methods of ChannelRequests. The exception is time-over, which goes to
 * WXControlCenter. Results come back only through the listener passed to each call, and some
 * calls, such as login verification, payment success and ad posts, return nothing to the caller.
 */
package com.wx.platform.control;

import android.app.Activity;

import com.wx.platformcore.request.ChannelRequests;
import com.wx.platformcore.request.HostConfig;
import com.wx.platform.callback.WXChannelCallBackListener;
import com.wx.platform.callback.WXCommonListener;

import java.util.Map;

public class WXCallCenter {

  public static WXCallCenter instance;

  public static WXCallCenter getInstance() {
    if (instance == null) {
      synchronized (WXCallCenter.class) {
        if (instance == null) {
          instance = new WXCallCenter();
        }
      }
    }
    return instance;
  }


  /**************** 渠道*************/

  public static final String ANDROID_SGIN = "androidsign";
  //支持渠道获取用户信息接口
  public static final String GET_CHANNEL_USER_INFO = "getChannelUserInfo";
  //支持渠道获取下单信息接口
  public static final String GET_CHANNEL_PAY_ORDER = "getChannelPayOrder";
  //渠道订单状态校验接口
  public static final String QUERY_CHANNEL_ORDER = "orderQuery";

  /**
   * Reads HostConfig.domain on every call, so later changes to that field are returned.
   */
  public String getDoMain() {
    return HostConfig.domain;
  }

  /**
   * The URL, parameters and listener are passed through unchanged; any response handling happens
   * inside ChannelRequests.
   */
  public void onChannelCommonRequest(String requestUrl, Map<String, String> param,
      WXChannelCallBackListener listener) {
    ChannelRequests.channelCommonRequest(requestUrl, param, listener);
  }

  /**
   * Forwards the access value and listener unchanged; the result arrives through the listener.
   */
  public void onCheckYYBRequest(String access, WXCommonListener<String> listener) {
    ChannelRequests.checkYYB(access, listener);
  }

  /**
   * 支持渠道获取用户信息接口
   */
  @Deprecated
  public void onChannelUserRequest(Map<String, String> params,
      WXChannelCallBackListener listener) {
    ChannelRequests.channelUserRequest(params, listener);
  }

  /**
   * 支持渠道获取下单信息接口
   */
  @Deprecated
  public void onChannelOrderRequest(Activity activity,
      Map<String, String> params, WXChannelCallBackListener listener) {
    ChannelRequests.channelOrderRequest(activity, params, listener);
  }

  /**
   * 验证订单
   */
  @Deprecated
  public void onChannelCheckOrderRequest(String access,
      WXChannelCallBackListener listener) {
    ChannelRequests.checkOrder(access, listener);
  }

  /**
   * 验证订单状态
   */
  public void onCheckOrderStatus(String access,
      WXChannelCallBackListener listener) {
    // The non-deprecated order check, forwarding the access value and listener unchanged.
    ChannelRequests.checkOrderStatus(access, listener);
  }

  public void onCommonRequest(String url, String post,
      WXCommonListener<String> listener) {
    ChannelRequests.commonRequest(url, post, listener);
  }

  public void onLoginVerification(String method, String accessToken,
      String data) {
    // Unlike WXLoginVerify.Login_Verification, this forwards even when data is null or empty.
    ChannelRequests.loginVerification(method, accessToken, data);
  }

  public void onPaySucceed(String order) {
    ChannelRequests.paySucceed(order);
  }

  public void onTimeOver() {
    // Routed to the control center rather than to ChannelRequests, matching
    // WXLoginVerify.onTimeOver.
    WXControlCenter.getInstance().onTimeOver();
  }

  public void verifyInfantOrder(String order, String price, String role, WXChannelCallBackListener listener) {
    // Order, price and role strings are forwarded unchanged, with the outcome reported through the
    // listener.
    ChannelRequests.verifyInfantOrder(order, price, role, listener);
  }

  public void postAdvVivo(String oaid) {
    ChannelRequests.postAdvVivo(oaid);
  }

  public void postAdvChannel(Map<String, String> params) {
    ChannelRequests.postAdvChannel(params);
  }

  public void on(WXCommonListener listener) {
    // The listener is passed as a raw type, so its result type is not checked here.
    ChannelRequests.on(listener);
  }

}
