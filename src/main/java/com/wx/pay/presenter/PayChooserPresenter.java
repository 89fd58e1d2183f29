/*
 * Sends the pay chooser's two requests, one creating an order and one asking for a QR code, and
 * passes each answer to the attached view. Both requests share the PayCallBack base, so a refusal
 * or transport error from either one ends in the same onPayError, while each success goes to its
 * own view method. The view is checked for null on every answer because it may be gone by the time
 * the server replies.
 */
package com.wx.pay.presenter;

import com.wx.core.api.SwitchIdCardApi;
import com.wx.mvp.BasePresenter;
import com.wx.pay.view.IPayChooserView;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.model.PayResult;
import com.wx.sdk.model.QrcodePayResult;

import okhttp3.Request;

public class PayChooserPresenter extends BasePresenter<IPayChooserView> {

    public void createPayOrder(String orderId, String payType) {
        SwitchIdCardApi.createPayOrder(orderId, payType, new PayCallBack<PayResult>() {
            @Override
            public void onSuccess(PayResult data) {
                if (view != null) {
                    view.onPayResult(data);
                }
            }
        });
    }

    public void requestQrcode(String payUrl, String orderId) {
        SwitchIdCardApi.requestQrcode(payUrl, orderId, new PayCallBack<QrcodePayResult>() {
            @Override
            public void onSuccess(QrcodePayResult data) {
                if (view != null) {
                    view.onQrcodeResult(data);
                }
            }
        });
    }

    /** A refused or failed pay request ends the payment on the view. */
    private abstract class PayCallBack<T> extends PCallBack<T> {
        @Override
        public void onFailure(HttpStatus status) {
            payError();
        }

        @Override
        public void onError(Request request, Exception e) {
            payError();
        }

        private void payError() {
            if (view != null) {
                view.onPayError();
            }
        }
    }
}
