/*
 * Web payment screen: its intent extras carry the SDK order id, the game's order id and the page
 * to load. Closing the screen triggers the result: the SDK order's status is queried and the
 * outcome goes to AppSession's pay listener under the game's order id, never the SDK's.
 */
package com.wx.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.wx.core.api.SwitchIdCardApi;
import com.wx.core.session.AppSession;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.callback.PPayListener;
import com.wx.sdk.custom.TWebView;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.model.PayResult;

import okhttp3.Request;

/**
 * 网页支付: shows pay_url; once closed, the order's status goes to the pay listener.
 */
public class WXPActivity extends Activity {

    public TWebView webView;
    public String orderId;
    public String cpOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        orderId = extras.getString("order_id");
        cpOrderId = extras.getString("cp_order_id");
        webView = new TWebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(extras.getString("pay_url"));
    }

    @Override
    protected void onDestroy() {
        webView.releaseWebView();
        // Only a real finish triggers the query; a destroy for a configuration change, where
        // isFinishing is false, reports nothing.
        if (isFinishing()) {
            queryPayResult();
        }
        super.onDestroy();
    }

    public final void queryPayResult() {
        SwitchIdCardApi.queryPayStatus(AppSession.getUserInfo().getUid(), orderId, new PCallBack<PayResult>() {
            @Override
            public void onSuccess(PayResult response) {
                PPayListener listener = AppSession.getPayListener();
                // Only pay_status 1 counts as paid; any other value fails with the server's status
                // name.
                if (response.getPay_status() != 1) {
                    payFailure(response.getStatus_name());
                } else if (listener != null) {
                    listener.onPaySuccess(response.getStatus_name(), cpOrderId);
                }
            }

            @Override
            public void onFailure(HttpStatus status) {
                payFailure(status.message);
            }

            @Override
            public void onError(Request request, Exception e) {
                payFailure("支付失败");
            }
        });
    }

    public final void payFailure(String msg) {
        PPayListener listener = AppSession.getPayListener();
        if (listener != null) {
            listener.onPayFailure(msg, cpOrderId);
        }
    }
}
