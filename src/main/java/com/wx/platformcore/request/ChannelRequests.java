/*
 * Static helpers for the channel endpoints. Each public call builds a parameter map and goes
 * through post, which signs a copy and sends it as a form. commonRequest is the one exception: it
 * sends a JSON body unsigned to a full URL. Every answer passes through Answer, which splits it
 * into success or failure. WXCommonListener callers are bridged by of, and calls with no listener
 * only log their outcome.
 */
package com.wx.platformcore.request;

import android.app.Activity;

import com.wx.common.http.HttpCallBack;
import com.wx.common.tools.HttpTools;
import com.wx.common.tools.LogTools;
import com.wx.platform.callback.WXChannelCallBackListener;
import com.wx.platform.callback.WXCommonListener;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.utils.WXMD5Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel calls: a signed form POST to HostConfig.domain + "/" + method. The listener gets the
 * answer text unchanged when its code is 0, else the answer's message.
 */
public class ChannelRequests {

    private static final String TAG = "ChannelRequests";

    /** MD5 of the params sorted by key, as k=v&amp;... */
    public static String sign(Map<String, String> params) {
        // The TreeMap sorts the keys, so {b=2, a=1} is joined as a=1&b=2 before hashing, and the
        // sign does not depend on the map's order.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is signed as an empty value, so a=null and a= give the same sign.
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return WXMD5Utils.MD5(sb.toString());
    }

    /**
     * The url argument is handled like the other calls' method names: it is appended to
     * HostConfig.domain after a slash.
     */
    public static void channelCommonRequest(String url, Map<String, String> params, WXChannelCallBackListener listener) {
        post(url, params, listener);
    }

    public static void channelUserRequest(Map<String, String> params, WXChannelCallBackListener listener) {
        post("getChannelUserInfo", params, listener);
    }

    public static void channelOrderRequest(Activity activity, Map<String, String> params, WXChannelCallBackListener listener) {
        post("getChannelPayOrder", params, listener);
    }

    /**
     * Sends the same request as checkOrderStatus: the access value goes out as order_id to
     * orderQuery.
     */
    public static void checkOrder(String access, WXChannelCallBackListener listener) {
        post("orderQuery", one("order_id", access), listener);
    }

    public static void checkOrderStatus(String access, WXChannelCallBackListener listener) {
        post("orderQuery", one("order_id", access), listener);
    }

    public static void checkYYB(String access, WXCommonListener<String> listener) {
        post("checkYYB", one("access", access), of(listener));
    }

    /** Posts the text as it is to the full url. */
    public static void commonRequest(String url, String post, WXCommonListener<String> listener) {
        // Unlike post, this adds no sign and no domain prefix, but the answer still goes through
        // Answer's code check.
        HttpTools.doPostJsonRequest(url, post, new Answer(of(listener)));
    }

    /**
     * Passes a null listener, so post's answer is only logged; paySucceed and the postAdv calls do
     * the same.
     */
    public static void loginVerification(String method, String accessToken, String data) {
        Map<String, String> params = one("method", method);
        params.put("access_token", accessToken);
        params.put("data", data);
        post("androidsign", params, null);
    }

    public static void paySucceed(String order) {
        post("paySucceed", one("order_id", order), null);
    }

    public static void verifyInfantOrder(String order, String price, String role, WXChannelCallBackListener listener) {
        Map<String, String> params = one("order_id", order);
        params.put("price", price);
        params.put("role", role);
        post("verifyInfantOrder", params, listener);
    }

    public static void postAdvVivo(String oaid) {
        post("postAdvVivo", one("oaid", oaid), null);
    }

    public static void postAdvChannel(Map<String, String> params) {
        post("postAdvChannel", params, null);
    }

    public static void on(WXCommonListener<String> listener) {
        post("on", new HashMap<String, String>(), of(listener));
    }

    /**
     * Returns a new mutable HashMap, so callers can add more keys after the first.
     */
    private static Map<String, String> one(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    private static void post(String method, Map<String, String> params, WXChannelCallBackListener listener) {
        // The caller's map is copied rather than changed, and the sign is computed over the
        // original params, so the sign entry never hashes itself; a sign key the caller already
        // put in is hashed and then replaced.
        Map<String, String> signed = new HashMap<>(params);
        signed.put("sign", sign(params));
        HttpTools.doPostRequest(HostConfig.domain + "/" + method, signed, new Answer(listener));
    }

    /**
     * A null listener stays null, which Answer treats as log-only.
     */
    private static WXChannelCallBackListener of(final WXCommonListener<String> listener) {
        return listener == null ? null : new WXChannelCallBackListener() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }
        };
    }

    private static class Answer extends HttpCallBack {
        private final WXChannelCallBackListener listener;

        Answer(WXChannelCallBackListener listener) {
            this.listener = listener;
        }

        @Override
        public void onRequestBefore() {
        }

        @Override
        public void onSuccess(String response) {
            // A body that is not a JSON object, including a JSON array, is treated as a success
            // and passed on as raw text.
            JSONObject answer = null;
            try {
                answer = new JSONObject(response);
            } catch (JSONException e) {
                // not JSON: handed on as it is
            }
            // optInt gives 0 when code is absent, so JSON without a code counts as success;
            // {"code":1,"msg":"x"} goes to onFailure("x"), and a missing msg gives an empty
            // message.
            if (answer != null && answer.optInt("code") != 0) {
                fail(answer.optString("msg"));
            } else if (listener != null) {
                listener.onSuccess(response);
            } else {
                LogTools.e(TAG, response);
            }
        }

        @Override
        public void onFailure(HttpStatus status) {
            fail(status.message);
        }

        @Override
        public void onError(Request request, Exception e) {
            // String.valueOf turns a null message into the text "null".
            fail(String.valueOf(e.getMessage()));
        }

        private void fail(String msg) {
            if (listener != null) {
                listener.onFailure(msg);
            } else {
                LogTools.e(TAG, msg);
            }
        }
    }
}
