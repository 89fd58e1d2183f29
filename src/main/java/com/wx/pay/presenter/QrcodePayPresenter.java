package com.wx.pay.presenter;

import com.wx.mvp.BasePresenter;
import com.wx.pay.view.IQrcodePayView;

/** The QR pay screen queries the status itself; the presenter only holds the view. */
public class QrcodePayPresenter extends BasePresenter<IQrcodePayView> {
}
