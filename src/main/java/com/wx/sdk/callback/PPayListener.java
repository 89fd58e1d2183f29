/*
 * Two outcomes of a payment, each carrying a message and the order it concerns.
 */
package com.wx.sdk.callback;

/** Result of a payment started from the pay chooser. */
public interface PPayListener {

    void onPaySuccess(String msg, String order);

    void onPayFailure(String msg, String order);
}
