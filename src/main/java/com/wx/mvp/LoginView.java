/*
 * Callbacks a login presenter uses to hand login outcomes and messages back to its view;
 * BaseLoginDialog implements every one.
 */
package com.wx.mvp;

import com.wx.sdk.model.ServerData;
import com.wx.sdk.model.UserInfo;

/**
 * <pre>
 *     desc   : 统一的登录相关View接口
 * </pre>
 */

public interface LoginView {

  // 用户选择同意登录
  void handleAgreedLogin(ServerData serverData);

  // 需要实名认证
  void handleAuthentication(UserInfo userInfo);

  // 登录成功
  void handleLoginSuccess(ServerData serverData);

  // 显示提示信息
  void showNotice(String message);

  // 处理提醒
  void handleRemind(ServerData serverData, String type);

  void setServerData(ServerData serverData);
}
