/*
 * Wires the page's close button to dismiss and ties cleanup to dismissal, so the bridge and the
 * web view are released whichever way the dialog closes.
 */
package com.wx.sdk.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.wx.core.session.AppSession;
import com.wx.sdk.utils.PTools;

/**
 * The red-packet activities page: a TWebView on the url from the sdk/init switches, with
 * TWebView.JsCallApi as window.wxAndroid; the web view is released when the dialog goes.
 */
public class RedPacketImageDialog extends Dialog {

    public RedPacketImageDialog(Activity activity, String layout, String style, String animation) {
        // Style, layout and window animation are all resource names resolved at runtime; an
        // unknown name resolves to 0.
        super(activity, PTools.getResId(activity, "style", style));
        setContentView(PTools.getResId(activity, "layout", layout));
        getWindow().setWindowAnimations(PTools.getResId(activity, "style", animation));
        final TWebView webView = findViewById(PTools.getResId(activity, "id", "p_red_packet_web"));
        final TWebView.JsCallApi jsCallApi = new TWebView.JsCallApi(activity, webView);
        webView.addJavascriptInterface(jsCallApi, "wxAndroid");
        // The URL is read once, at construction, and this relies on AppSession's switches already
        // holding a red-packet entry.
        webView.loadUrl(AppSession.getSwitches().getSdkRedPacket().getUrl());
        findViewById(PTools.getResId(activity, "id", "p_red_packet_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs on every dismiss, from the close button or elsewhere; clear is called on the bridge
        // before the web view is released.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                jsCallApi.clear();
                webView.releaseWebView();
            }
        });
    }
}
