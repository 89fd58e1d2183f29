/*
 * Callbacks for one request as HttpClient.HttpCall.send drives them. onRequestBefore runs first on
 * the calling thread, then exactly one of onSuccess (2xx), onFailure (any other status) or onError
 * (I/O failure).
 */
package com.wx.common.http;

import com.wx.sdk.model.HttpStatus;

import okhttp3.Request;

/** Answer of one HTTP request, delivered on the main looper. */
public abstract class HttpCallBack {

    public abstract void onRequestBefore();

    public abstract void onSuccess(String response);

    public abstract void onFailure(HttpStatus status);

    public abstract void onError(Request request, Exception e);
}
