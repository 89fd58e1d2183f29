/*
 * Real-name form: it takes a name and an ID number, sends them with the user's uid through
 * AuthenticationPresenter and reports the outcome to the caller's PAuthenticationCallListener.
 * Both success and cancel clear AppSession.isAuthenticating before calling the listener, so the
 * flag is already down when the listener runs.
 */
package com.wx.pay.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wx.core.session.AppSession;
import com.wx.mvp.BaseLoginDialog;
import com.wx.pay.presenter.AuthenticationPresenter;
import com.wx.pay.view.IAuthenticationView;
import com.wx.sdk.callback.PAuthenticationCallListener;
import com.wx.sdk.utils.PTools;

/**
 * 实名认证界面: name and id number, checked by the server. The title is the way back (a cancel).
 */
public class AuthenticationView extends BaseLoginDialog<IAuthenticationView, AuthenticationPresenter>
        implements IAuthenticationView, View.OnClickListener {
    /**
     * Both are set at construction and never change: uid goes with every submit, and the listener
     * hears either success or cancel.
     */
    public final String uid;
    public final PAuthenticationCallListener listener;
    public EditText nameInput;
    public EditText idNumberInput;
    public Button submitButton;

    public AuthenticationView(String uid, PAuthenticationCallListener listener) {
        this.uid = uid;
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        return "实名认证";
    }

    @Override
    public String getLayoutName() {
        return "p_authentication";
    }

    @Override
    public void onTitleClick() {
        AppSession.isAuthenticating = false;
        listener.onAuthenticationCancel();
    }

    /**
     * On acceptance the toast and the dismiss come first, then the flag is cleared, and the
     * caller's listener is called last.
     */
    @Override
    public void onAuthenticationSucceed(String message) {
        PTools.showToast(AppSession.getContext(), message);
        dismissDialog();
        AppSession.isAuthenticating = false;
        listener.onAuthenticationSucceed(message);
    }

    @Override
    public void showMessage(String message) {
        PTools.showToast(AppSession.getContext(), message);
    }

    @Override
    public void initViews() {
        nameInput = (EditText) dialog.findViewByName("p_auth_name_et");
        idNumberInput = (EditText) dialog.findViewByName("p_auth_id_et");
        submitButton = (Button) dialog.findViewByName("p_auth_button");
    }

    @Override
    public void onViewCreated() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public AuthenticationPresenter createPresenter() {
        return new AuthenticationPresenter();
    }

    @Override
    public IAuthenticationView createView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the submit button has this listener, so every click here is a submit; the trimmed
        // fields are sent as they are, together with uid.
        presenter.authentication(uid, nameInput.getText().toString().trim(),
                idNumberInput.getText().toString().trim());
    }
}
