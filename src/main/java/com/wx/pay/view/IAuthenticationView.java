/*
 * Real-name screen contract: a message view that also hears acceptance with its text.
 */
package com.wx.pay.view;

public interface IAuthenticationView extends IMessageView {

    void onAuthenticationSucceed(String message);
}
