/*
 * Reports the end of an authentication flow: success with a message, or cancel.
 */
package com.wx.sdk.callback;

public interface PAuthenticationCallListener {
    void onAuthenticationSucceed(String message);

    void onAuthenticationCancel();
}
