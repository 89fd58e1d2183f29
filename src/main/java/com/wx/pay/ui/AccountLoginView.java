/*
 * Account-and-password login dialog: it finds its widgets by name in the p_account_login layout,
 * sets itself as their click listener and hands a complete login to AccountLoginPresenter. Three
 * clicks are told apart by view id: the button logs in, the forget link closes this dialog and
 * opens password reset, and the arrow drops a list of stored accounts under the account field.
 * Messages from the presenter appear as toasts.
 */
package com.wx.pay.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wx.core.session.AppSession;
import com.wx.core.session.UserInfoStore;
import com.wx.mvp.BaseLoginDialog;
import com.wx.pay.presenter.AccountLoginPresenter;
import com.wx.pay.view.IAccountLoginView;
import com.wx.sdk.callback.PPopCallBack;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.utils.PTools;
import com.wx.ui.AccountListPopup;

/**
 * 账号登录界面
 */
public class AccountLoginView extends BaseLoginDialog<IAccountLoginView, AccountLoginPresenter>
        implements IAccountLoginView, View.OnClickListener {
    public EditText accountInput;
    public EditText passwordInput;
    public Button loginButton;
    //打开账号列表
    public View arrowView;
    //忘记密码
    public View forgetView;

    @Override
    public String getLayoutName() {
        return "p_account_login";
    }

    @Override
    public void onTitleClick() {
        // The layout has no title bar, so this never runs.
    }

    @Override
    public void initViews() {
        // initViews has to run before onViewCreated, because onViewCreated sets listeners on the
        // views found here.
        accountInput = (EditText) dialog.findViewByName("p_login_account_et");
        passwordInput = (EditText) dialog.findViewByName("p_login_password_et");
        loginButton = (Button) dialog.findViewByName("p_login_button");
        arrowView = dialog.findViewByName("p_login_arrow");
        forgetView = dialog.findViewByName("p_login_forget");
    }

    @Override
    public void onViewCreated() {
        loginButton.setOnClickListener(this);
        arrowView.setOnClickListener(this);
        forgetView.setOnClickListener(this);
    }

    @Override
    public AccountLoginPresenter createPresenter() {
        return new AccountLoginPresenter();
    }

    @Override
    public IAccountLoginView createView() {
        return this;
    }

    @Override
    public void showMessage(String message) {
        PTools.showToast(AppSession.getContext(), message);
    }

    /** Sends the account and password in the fields; an empty one is only pointed out. */
    public void login() {
        // Both fields are trimmed, so an entry made only of spaces counts as empty and stops the
        // login with a prompt.
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showMessage("请输入账号和密码");
            return;
        }
        presenter.login(account, password);
    }

    /** The account list belongs to this screen and closes with it. */
    @Override
    public void dismissDialog() {
        // The popup is a shared static instance, and it is hidden and reset only if one already
        // exists, so closing this dialog never builds one.
        if (AccountListPopup.instance != null) {
            AccountListPopup.instance.hide();
            AccountListPopup.instance.reset();
        }
        super.dismissDialog();
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by id against the three stored views, and a click from any other view
        // does nothing.
        int clickId = v.getId();
        if (clickId == loginButton.getId()) {
            login();
        } else if (clickId == forgetView.getId()) {
            // This dialog is closed before the reset screen opens, and closing it also hides the
            // account list.
            dismissDialog();
            AppSession.getDialogManager().showResetPassword();
        } else if (clickId == arrowView.getId()) {
            // Each arrow click refills the shared popup with the users now in UserInfoStore and
            // sets a new callback; choosing a user copies only its account into the field and
            // leaves the password as typed.
            AccountListPopup.getInstance(AppSession.getActivity())
                    .setAccounts(UserInfoStore.getInstance().getUserList())
                    .setCallback(new PPopCallBack() {
                        @Override
                        public void onClick(UserInfo userInfo) {
                            accountInput.setText(userInfo.getAccount());
                        }
                    })
                    .show(accountInput);
        }
    }
}
