/*
 * Callbacks for PayChooserPresenter: one per successful request, plus a single failure callback
 * shared by both requests.
 */
package com.wx.pay.view;

import com.wx.mvp.LoginView;
import com.wx.sdk.model.PayResult;
import com.wx.sdk.model.QrcodePayResult;

public interface IPayChooserView extends LoginView {

    // 订单已创建
    void onPayResult(PayResult payResult);

    // 二维码已生成
    void onQrcodeResult(QrcodePayResult payResult);

    // 创建订单或二维码失败
    void onPayError();
}
