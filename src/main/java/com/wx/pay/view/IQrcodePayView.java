/*
 * Empty view contract for the QR pay screen, held by QrcodePayPresenter.
 */
package com.wx.pay.view;

import com.wx.mvp.LoginView;

public interface IQrcodePayView extends LoginView {
}
