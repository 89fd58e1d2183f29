/*
 * Static helpers that build requests with HttpClient.RequestBuilder and hand them, together with
 * the caller's callback, to HttpClient.execute(...).send(). The form-style GET and POST helpers
 * copy a string map into request parameters. The JSON variants turn a map into a JSONObject and
 * either send it as is or AES-encrypt it first, with the full URL formed as baseUrl followed by
 * apiAddress. The remaining methods log request data and delegate signing to ChannelRequests, and
 * no state is kept between calls.
 */
package com.wx.common.tools;

import android.text.TextUtils;

import com.wx.common.http.HttpCallBack;
import com.wx.core.http.HttpClient;
import com.wx.core.http.HttpMethod;
import com.wx.platformcore.request.ChannelRequests;
import com.wx.platform.callback.WXEncryptHttpCallBack;
import com.wx.sdk.utils.AESUtils;
import com.wx.sdk.utils.WXMD5Utils;

import java.util.Map;

import org.json.JSONObject;

public class HttpTools {
    /**
     * Keys that are null or empty are skipped, while values (null ones included) are passed to
     * addParam unchanged. A null map sends the request with no parameters.
     */
    public static void doGetRequest(String apiAddress, Map<String, String> param, HttpCallBack cb) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder().setMethod(HttpMethod.GET).setUrl(apiAddress);
        if (param != null) {
            for (String key : param.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                builder.addParam(key, param.get(key));
            }
        }
        HttpClient.execute(builder, cb).send();
    }

    /**
     * Same parameter handling as doGetRequest; only the HTTP method differs.
     */
    public static void doPostRequest(String apiAddress, Map<String, String> param, HttpCallBack cb) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder().setMethod(HttpMethod.POST).setUrl(apiAddress);
        if (param != null) {
            for (String key : param.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                builder.addParam(key, param.get(key));
            }
        }
        HttpClient.execute(builder, cb).send();
    }

    /**
     * A null or empty map yields the body {} before encryption. Null values become empty strings,
     * so a key is never dropped from the JSON.
     */
    public static void doPostJsonRequest(String baseUrl, String apiAddress, Map<String, String> param, HttpCallBack cb) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (param != null && param.size() > 0) {
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        } catch (Exception ex) {
        }

        // the body is AES-encrypted with the MD5 of the request path as key
        String encryptData = AESUtils.encryptData(jsonObject.toString(), WXMD5Utils.MD5(apiAddress));
        // apiAddress is a path appended to baseUrl, so the same string serves as both the URL
        // suffix and the key input. The plain-text content type matches the encrypted string body.
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder().setMethod(HttpMethod.POST).setUrl(baseUrl + apiAddress).setBody(encryptData)
                .addHeader("Content-type", "text/plain; charset=utf-8");
        HttpClient.execute(builder, cb).send();
    }


    /**
     * Follows the same encryption path as the HttpCallBack overload, but first hands the callback
     * the request path through setSuffix, before anything is sent.
     */
    public static void doPostJsonRequest(String baseUrl, String apiAddress, Map<String, String> param, WXEncryptHttpCallBack cb) {
        cb.setSuffix(apiAddress);
        JSONObject jsonObject = new JSONObject();
        try {
            if (param != null && param.size() > 0) {
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        } catch (Exception ex) {
        }

        // the body is AES-encrypted with the MD5 of the request path as key
        String encryptData = AESUtils.encryptData(jsonObject.toString(), WXMD5Utils.MD5(apiAddress));
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder().setMethod(HttpMethod.POST).setUrl(baseUrl + apiAddress).setBody(encryptData)
                .addHeader("Content-type", "text/plain; charset=utf-8");
        HttpClient.execute(builder, cb).send();
    }

    /**
     * Sends jsonStr verbatim and adds no Content-type header here; postJsonRequest is the variant
     * that declares application/json.
     */
    public static void doPostJsonRequest(String apiAddress, String jsonStr, HttpCallBack cb) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder().setMethod(HttpMethod.POST).setUrl(apiAddress).setBody(jsonStr);
        HttpClient.execute(builder, cb).send();
    }

    public static void postJsonRequest(String apiAddress, String jsonStr, HttpCallBack cb) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder().setMethod(HttpMethod.POST).addHeader("Content-type", "application/json; charset=utf-8").setUrl(apiAddress).setBody(jsonStr);
        HttpClient.execute(builder, cb).send();
    }

    /**
     * Builds an unencrypted JSON body from body, where null values become empty strings. It then
     * adds each entry of headers after the default Content-type header; null header values become
     * empty strings and other values are turned into text by string concatenation.
     */
    public static void doPostJsonRequestWithHeader(String baseUrl, String apiAddress, Map<String, Object> body, Map<String, Object> headers, HttpCallBack cb) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (body != null && body.size() > 0) {
                for (Map.Entry<String, Object> entry : body.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        } catch (Exception ex) {
        }

        WXMD5Utils.MD5(apiAddress);
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder().setMethod(HttpMethod.POST).setUrl(baseUrl + apiAddress).setBody(jsonObject.toString())
                .addHeader("Content-type", "application/json; charset=utf-8");

        try {
            if (headers != null && headers.size() > 0) {
                for (Map.Entry<String, Object> entry : headers.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue() == null ? "" : entry.getValue() + "");
                }
            }
        } catch (Exception ex) {
        }

        HttpClient.execute(builder, cb).send();
    }

    /**
     * Expects a non-null map. Each entry is prefixed with '&' and the first one is cut off, so
     * {a=1, b=2} logs as http:api?a=1&b=2 (in the map's iteration order), and an empty map logs
     * http:api?.
     */
    public static void printLog(String api, Map<String, String> param) {
        String query = "";
        for (String key : param.keySet()) {
            query += "&" + key + "=" + param.get(key);
        }
        LogTools.e("HttpTool", "http:" + api + "?" + (query.isEmpty() ? "" : query.substring(1)));
    }

    public static void printJsonLog(String api, Map<String, Object> param) {
        JSONObject jsonObject = new JSONObject(param);
        LogTools.e("HttpTool", "http: " + api + " ===> " + jsonObject.toString());
    }

    /**
     * Passes the map straight to ChannelRequests.sign and returns its result.
     */
    public static String getSignNoLimitByAES(Map<String, String> params) {
        return ChannelRequests.sign(params);
    }


}
