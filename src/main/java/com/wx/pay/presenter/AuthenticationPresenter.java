/*
 * Sends the real-name request. On success the view, if attached, gets a fixed success text;
 * failures appear through MessageCallBack.
 */
package com.wx.pay.presenter;

import com.wx.core.api.SwitchIdCardApi;
import com.wx.mvp.BasePresenter;
import com.wx.pay.view.IAuthenticationView;

public class AuthenticationPresenter extends BasePresenter<IAuthenticationView> {

    public void authentication(String uid, String name, String idNumber) {
        SwitchIdCardApi.authentication(uid, name, idNumber, new MessageCallBack<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                if (view != null) {
                    view.onAuthenticationSucceed("实名认证成功");
                }
            }
        });
    }
}
