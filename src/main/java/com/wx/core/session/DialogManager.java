/*
 * Each method builds a new view and shows it. Nothing keeps or reuses a view, so two calls open
 * two screens.
 */
package com.wx.core.session;

import com.wx.pay.ui.AccountLoginView;
import com.wx.pay.ui.PayChooserView;
import com.wx.pay.ui.QrcodePayView;
import com.wx.pay.ui.ResetPasswordView;
import com.wx.sdk.model.PayInfo;
import com.wx.sdk.model.PayTypeModel;

/**
 * Opens the SDK's screens.
 */
public class DialogManager {

    public void showLoginView() {
        new AccountLoginView().showDialog();
    }

    /** The login screen, filled in and sent at once; it stays open when the login fails. */
    public void login(String account, String password) {
        AccountLoginView view = new AccountLoginView();
        // The fields are filled before showDialog, and login runs after it, so the values sent are
        // exactly the given account and password.
        view.accountInput.setText(account);
        view.passwordInput.setText(password);
        view.showDialog();
        view.login();
    }

    public void showResetPassword() {
        new ResetPasswordView().showDialog();
    }

    public void showPayChooser(PayInfo payInfo, PayTypeModel payTypeModel) {
        new PayChooserView(payInfo, payTypeModel).showDialog();
    }

    public void showQrcodePay(int payType, String cpOrderId, String p8OrderId, String img) {
        new QrcodePayView(payType, cpOrderId, p8OrderId, img).showDialog();
    }
}
