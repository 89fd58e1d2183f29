/*
 * Adapter between the HTTP layer and a PCallBack: before-request, refusal and error events pass
 * through unchanged. A body is decrypted, its code checked and its data converted by Gson to the
 * given type, and any decoding problem becomes a refusal with code -1, so an undecoded body never
 * reaches onSuccess.
 */
package com.wx.platform.callback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wx.common.http.HttpCallBack;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.utils.AESUtils;
import com.wx.sdk.utils.WXMD5Utils;

import java.lang.reflect.Type;

import okhttp3.Request;

/**
 * Decrypts an SDK answer {"code","msg","data"} with the MD5 of its api path and hands the data,
 * parsed as the given type, to the PCallBack.
 */
public class WXEncryptHttpCallBack<T> extends HttpCallBack {

    private final Type type;
    private final PCallBack<T> callBack;
    private String suffix;

    public WXEncryptHttpCallBack(Type type, PCallBack<T> callBack) {
        this.type = type;
        this.callBack = callBack;
    }

    /**
     * setSuffix must be called before the answer arrives, because onSuccess derives the decryption
     * key from it.
     */
    public void setSuffix(String api) {
        this.suffix = api;
    }

    @Override
    public void onRequestBefore() {
        callBack.onRequestBefore();
    }

    @Override
    public void onSuccess(String response) {
        T data;
        try {
            JsonObject answer = JsonParser.parseString(AESUtils.decryptData(response, WXMD5Utils.MD5(suffix))).getAsJsonObject();
            int code = answer.get("code").getAsInt();
            // A non-zero code is a refusal carrying the answer's code and msg, and data is then
            // not read.
            if (code != 0) {
                callBack.onFailure(new HttpStatus(code, answer.get("msg").getAsString()));
                return;
            }
            data = new Gson().fromJson(answer.get("data"), type);
        } catch (RuntimeException e) {
            callBack.onFailure(new HttpStatus(-1, "bad answer: " + e.getMessage()));
            return;
        }
        callBack.onSuccess(data);
    }

    @Override
    public void onFailure(HttpStatus status) {
        callBack.onFailure(status);
    }

    @Override
    public void onError(Request request, Exception e) {
        callBack.onError(request, e);
    }
}
