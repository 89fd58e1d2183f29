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
        SwitchIdCardApi.createPayOrder(orderId, payType, new PCallBack<PayResult>() {
            @Override
            public void onSuccess(PayResult data) {
                if (view != null) {
                    view.onPayResult(data);
                }
            }

            @Override
            public void onFailure(HttpStatus status) {
                payError();
            }

            @Override
            public void onError(Request request, Exception e) {
                payError();
            }
        });
    }

    public void requestQrcode(String payUrl, String orderId) {
        SwitchIdCardApi.requestQrcode(payUrl, orderId, new PCallBack<QrcodePayResult>() {
            @Override
            public void onSuccess(QrcodePayResult data) {
                if (view != null) {
                    view.onQrcodeResult(data);
                }
            }

            @Override
            public void onFailure(HttpStatus status) {
                payError();
            }

            @Override
            public void onError(Request request, Exception e) {
                payError();
            }
        });
    }

    private void payError() {
        if (view != null) {
            view.onPayError();
        }
    }
}
