/*
 * Shared by the login, real-name and reset screen contracts, which all extend it.
 */
package com.wx.pay.view;

import com.wx.mvp.LoginView;

/**
 * A login screen that shows the server's message when a request is refused or fails.
 */
public interface IMessageView extends LoginView {

    void showMessage(String message);
}
