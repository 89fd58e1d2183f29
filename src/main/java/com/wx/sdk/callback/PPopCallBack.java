/*
 * Click callback that hands back the UserInfo tied to what was clicked.
 */
package com.wx.sdk.callback;

import com.wx.sdk.model.UserInfo;

public interface PPopCallBack {
    void onClick(UserInfo userInfo);
}
