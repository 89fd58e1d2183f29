/*
 * Receives the logged-in user as a UserEntity once login succeeds.
 */
package com.wx.sdk.callback;

import com.wx.sdk.model.UserEntity;

public interface PLoginListener {
    void onLoginSuccess(UserEntity user);
}
