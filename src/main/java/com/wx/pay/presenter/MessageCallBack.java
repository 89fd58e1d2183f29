/*
 * Base class for the presenters' callbacks. Subclasses write onSuccess, and both failure paths end
 * in showMessage on the presenter's view.
 */
package com.wx.pay.presenter;

import com.wx.mvp.BasePresenter;
import com.wx.platform.channel.WXAntiadditionHelper;
import com.wx.pay.view.IMessageView;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.model.HttpStatus;

import okhttp3.Request;

/**
 * Shows a refused request's message, or the network message, on the presenter's view while it
 * is still attached.
 */
abstract class MessageCallBack<T> extends PCallBack<T> {

    private final BasePresenter<? extends IMessageView> presenter;

    MessageCallBack(BasePresenter<? extends IMessageView> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(HttpStatus status) {
        showMessage(status.message);
    }

    @Override
    public void onError(Request request, Exception e) {
        // The exception is not shown; every network error gets the same
        // WXAntiadditionHelper.MSG_NET_ERROR text.
        showMessage(WXAntiadditionHelper.MSG_NET_ERROR);
    }

    private void showMessage(String message) {
        // Checked when the answer arrives, so a view that has gone away in the meantime is not
        // called.
        if (presenter.view != null) {
            presenter.view.showMessage(message);
        }
    }
}
