/*
 * Sends the login request and hands the server's data to the view if one is still attached;
 * failures appear through MessageCallBack's message display.
 */
package com.wx.pay.presenter;

import com.wx.core.api.SwitchIdCardApi;
import com.wx.mvp.BasePresenter;
import com.wx.pay.view.IAccountLoginView;
import com.wx.sdk.model.ServerData;

public class AccountLoginPresenter extends BasePresenter<IAccountLoginView> {

    public void login(String account, String password) {
        SwitchIdCardApi.login(account, password, new MessageCallBack<ServerData>(this) {
            @Override
            public void onSuccess(ServerData data) {
                if (view != null) {
                    view.handleLoginSuccess(data);
                }
            }
        });
    }
}
