/*
 * Lets the user ask for a password reset for an account typed into one field. The reset button
 * sends the trimmed text to the presenter, which answers through onVerifyResult or showMessage.
 * The back title returns to the login view.
 */
package com.wx.pay.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wx.core.session.AppSession;
import com.wx.mvp.BaseLoginDialog;
import com.wx.pay.presenter.ResetPasswordPresenter;
import com.wx.pay.view.IResetPasswordView;
import com.wx.sdk.utils.PTools;

public class ResetPasswordView extends BaseLoginDialog<IResetPasswordView,ResetPasswordPresenter>
        implements IResetPasswordView,View.OnClickListener{
    //输入的账号
    public String account;
    public EditText accountInput;
    public Button resetButton;


    @Override
    public void onVerifyResult(String account, String newPassword, String msg) {
        // Shows the server message, closes this dialog and logs in straight away with the account
        // and the new password the presenter returned.
        PTools.showToast(AppSession.getContext(),msg);
        dismissDialog();
        AppSession.getDialogManager().login(account, newPassword);
    }

    @Override
    public String getTitle() {
        return "忘记密码";
    }


    @Override
    public String getLayoutName() {
        return "p_reset_password";
    }

    @Override
    public void showMessage(String message) {
        PTools.showToast(AppSession.getContext(), message);
    }

    @Override
    public void onTitleClick() {
        // Going back reopens the login view through the dialog manager.
        AppSession.getDialogManager().showLoginView();
    }

    @Override
    public void initViews() {
        accountInput = (EditText) dialog.findViewByName("p_reset_account_et");
        resetButton = (Button)dialog.findViewByName("p_reset_button");
    }


    @Override
    public void onViewCreated() {
        resetButton.setOnClickListener(this);
    }

    @Override
    public ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter();
    }

    @Override
    public IResetPasswordView createView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == resetButton.getId()){
            // Surrounding spaces are trimmed, and no emptiness check is done here, so an empty
            // account is still passed to the presenter.
            account = accountInput.getText().toString().trim();
            presenter.resetPassword(account);
        }
    }
}
