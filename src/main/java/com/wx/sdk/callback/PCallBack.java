/*
 * Generic answer to an SDK request: subclasses must handle onSuccess, while the error,
 * failure-status and before-request hooks default to doing nothing.
 */
package com.wx.sdk.callback;

import com.wx.sdk.model.HttpStatus;

import okhttp3.Request;

/** Answer of an SDK call; all methods run on the main looper. */
public abstract class PCallBack<T> {

    public abstract void onSuccess(T data);

    public void onError(Request request, Exception e) {
    }

    public void onFailure(HttpStatus status) {
    }

    public void onRequestBefore() {
    }
}
