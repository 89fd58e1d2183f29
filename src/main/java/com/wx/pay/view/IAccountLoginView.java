/*
 * Marks the account login screen, which needs only IMessageView's showMessage.
 */
package com.wx.pay.view;

public interface IAccountLoginView extends IMessageView {
}
