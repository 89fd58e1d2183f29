/*
 * Reset screen contract: receives the account, its new password and the server message.
 */
package com.wx.pay.view;

public interface IResetPasswordView extends IMessageView {

    void onVerifyResult(String account, String newPassword, String msg);
}
