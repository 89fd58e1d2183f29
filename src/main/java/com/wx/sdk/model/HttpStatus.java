/*
 * Pairs a status code with its message, the type PCallBack.onFailure receives; toString prints
 * both.
 */
package com.wx.sdk.model;

public class HttpStatus {

    public int code;
    public String message;

    public HttpStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "HttpStatus{code=" + code + ", message='" + message + "'}";
    }
}
