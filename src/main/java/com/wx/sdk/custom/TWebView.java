/*
 * Configures a WebView for in-app pages and provides a JavaScript bridge through which page script
 * asks for native actions. Every constructor applies the same settings, and releaseWebView tears
 * the view down before destroy. The nested JsCallApi holds an activity and a web view. A page call
 * to callFunc is moved to the UI thread and dispatched by event name, and replies such as role
 * details return through callbackToJs to a page-side window function. After clear, bridge calls
 * and callbacks do nothing.
 */
package com.wx.sdk.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wx.core.session.AppSession;
import com.wx.ui.RedPacketHelper;
import com.wx.sdk.model.RoleData;

import org.json.JSONException;
import org.json.JSONObject;

public class TWebView extends WebView {

    public TWebView(Context context) {
        super(context);
        initSettings();
    }

    public TWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public TWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    /**
     * Stops loading and turns scripts off first so no page code runs during teardown, then
     * detaches from any ViewGroup parent and calls destroy last; the view must not be used
     * afterwards.
     */
    public void releaseWebView() {
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        removeAllViews();
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        destroy();
    }

    /**
     * Final because every constructor calls it: an override would run before a subclass's own
     * fields were initialised.
     */
    public final void initSettings() {
        Log.i("wx_TWebView", "init...");
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Wide viewport plus overview mode makes the page follow its viewport meta tag and fit the
        // screen width, while the next three calls turn zoom fully off.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持js弹窗事件
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        //用户是否可以从缓存中获取数据
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //是否能访问来自file:系统的数据
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);

        // file: URLs may load, but their scripts may not read other file URLs or content from
        // other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i("wx_TWebView", "onAttachedToWindow...");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i("wx_TWebView", "onDetachedFromWindow...");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("wx_TWebView", "onPause...");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("wx_TWebView", "onResume...");
    }

    @Override
    public WebBackForwardList saveState(Bundle outState) {
        Log.i("wx_TWebView", "saveState...");
        return super.saveState(outState);
    }

    @Override
    public WebBackForwardList restoreState(Bundle inState) {
        Log.i("wx_TWebView", "restoreState...");
        return super.restoreState(inState);
    }

    public static class JsCallApi {

        /**
         * Both references are public and mutable; clear sets them to null, after which callFunc
         * and callbackToJs return without effect.
         */
        public Activity activity;
        public WebView webView;

        public JsCallApi(Activity activity, WebView webView) {
            Log.i("wx_TWebView", "CallJsAPI...");
            this.activity = activity;
            this.webView = webView;
        }

        private WebView getWebView() {
            return webView;
        }

        /**
         * JavaScript-interface calls arrive on a background thread, so dispatch is posted with
         * runOnUiThread. Unknown event names are ignored. data is passed on unparsed: openUri
         * expects {"uri":...} and copyToClipboard expects {"content":...}.
         */
        @JavascriptInterface
        public void callFunc(String eventName, final String data) {
            Log.i("wx_TWebView", "callFunc ===> " + eventName + ", " + data);
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("getRoleInfo".equals(eventName)) {
                            sendRoleInfo();
                        } else if ("openUri".equals(eventName)) {
                            openUriFromJson(data);
                        } else if ("copyToClipboard".equals(eventName)) {
                            copyToClipboard(data);
                        } else if ("showPrivacyPolicy".equals(eventName)) {
                            // Both policy events build a page URL from the session base URL, pass
                            // it through the policy helper, and open the result outside the app.
                            openUri(AppSession.getPolicyHelper().buildPrivacyPolicyUrl(AppSession.getBaseUrl() + "/private_new.html?t=jrtt"));
                        } else if ("showUserPolicy".equals(eventName)) {
                            openUri(AppSession.getPolicyHelper().buildUserPolicyUrl(AppSession.getBaseUrl() + "/userprotocol_new.html"));
                        }
                    }
                });
            }
        }

        /**
         * Malformed JSON or a missing "uri" key leaves uri empty, so openUri logs the problem and
         * returns without starting anything.
         */
        public final void openUriFromJson(String params) {
            String uri = "";
            try {
                uri = new JSONObject(params).getString("uri");
                Log.i("wx_TWebView", "openUri... " + uri);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("wx_TWebView", "openUri JSONException...");
            }
            openUri(uri);
        }

        /**
         * ACTION_VIEW lets the system choose the app that handles the URI, and NEW_TASK starts it
         * in its own task. A failure such as no matching app is caught and logged, not thrown.
         */
        public final void openUri(String uri) {
            if (TextUtils.isEmpty(uri)) {
                Log.e("wx_TWebView", "uri is null");
                return;
            }
            try {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("wx_TWebView", "openUri exception...");
            }
        }

        /**
         * For {"content":"ABC"}, ABC is passed to RedPacketHelper.copyToClipboard with the fixed
         * string wxpxCode. A parse error or an empty value copies nothing.
         */
        public final void copyToClipboard(String params) {
            String content = "";
            try {
                content = new JSONObject(params).getString("content");
                Log.i("wx_TWebView", "copyToClipboard... " + content);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("wx_TWebView", "copyToClipboard JSONException...");
            }
            if (activity != null && !TextUtils.isEmpty(content)) {
                RedPacketHelper.copyToClipboard(activity, "wxpxCode", content);
            }
        }

        /**
         * Zone and role come from the static RedPacketHelper.roleData, and site, aid, uid and
         * session id come from AppSession. Each falls back to an empty string when its source
         * object is null.
         */
        public final void sendRoleInfo() {
            String s_id = "";
            String s_name = "";
            String r_id = "";
            String r_name = "";
            String site = "";
            String aid = "";
            String uid = "";
            String sessionid = "";
            RoleData game_data = RedPacketHelper.roleData;
            if (game_data != null) {
                s_id = game_data.getZoneId();
                s_name = game_data.getZoneName();
                r_id = game_data.getRoleId();
                r_name = game_data.getRoleName();
            }
            if (AppSession.getSiteConfig() != null) {
                site = AppSession.getSiteConfig().getSite();
                aid = AppSession.getSiteConfig().getAid();
            }
            if (AppSession.getLoginUser() != null) {
                uid = AppSession.getLoginUser().getUid();
                sessionid = AppSession.getLoginUser().getSessionid();
            }
            Log.i("wx_TWebView", "rid " + r_id);
            JSONObject json = new JSONObject();
            try {
                // Each value maps null to an empty string, so the page always gets all eight
                // fields as strings. The session id goes under the key token, and
                // event=getRoleInfo lets the page match the reply to its request.
                json.put("event", "getRoleInfo");
                json.put("site", site == null ? "" : site);
                json.put("aid", aid == null ? "" : aid);
                json.put("uid", uid == null ? "" : uid);
                json.put("token", sessionid == null ? "" : sessionid);
                json.put("sid", s_id == null ? "" : s_id);
                json.put("s_name", s_name == null ? "" : s_name);
                json.put("roleid", r_id == null ? "" : r_id);
                json.put("rolename", r_name == null ? "" : r_name);
                callbackToJs(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("wx_TWebView", "getRoleInfo JSONException...");
            }
        }

        /**
         * WebView calls must run on the UI thread, so the work is posted even when the caller is
         * already on it. It is skipped when activity or webView has been cleared.
         */
        public final void callbackToJs(final String json) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wx_TWebView", "callbackJsonStr...");
                        if (getWebView() != null) {
                            // pass the JSON as an escaped JS string literal
                            String postJsonString = "javascript:window['wxReceiveDataFromAndroid'](" + JSONObject.quote(json) + ");";
                            getWebView().evaluateJavascript(postJsonString, null);
                        }
                    }
                });
            }
        }

        /**
         * Drops both references so the bridge no longer keeps the activity and view reachable;
         * call it when the page goes away.
         */
        public void clear() {
            activity = null;
            webView = null;
        }
    }
}
