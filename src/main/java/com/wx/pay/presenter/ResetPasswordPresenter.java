/*
 * Asks the server to reset an account's password, then gives the view the account plus the
 * answer's password and msg entries, which are null where a key is missing; failures are left to
 * MessageCallBack, built with this presenter.
 */
package com.wx.pay.presenter;

import com.wx.core.api.SwitchIdCardApi;
import com.wx.mvp.BasePresenter;
import com.wx.pay.view.IResetPasswordView;

import java.util.Map;

public class ResetPasswordPresenter extends BasePresenter<IResetPasswordView> {

    public void resetPassword(final String account) {
        SwitchIdCardApi.resetPassword(account, new MessageCallBack<Map<String, String>>(this) {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (view != null) {
                    view.onVerifyResult(account, data.get("password"), data.get("msg"));
                }
            }
        });
    }
}
