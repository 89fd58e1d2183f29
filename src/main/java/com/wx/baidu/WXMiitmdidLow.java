/*
 * Starts the MdidSdkHelper identifier lookup and makes sure the listener hears back when the
 * lookup cannot proceed: for each of the four return codes logged as errors it calls the listener
 * at once with (false, null). For the code logged as asynchronous the result arrives only through
 * the SDK callback, and any other code gets no call from here.
 */
package com.wx.baidu;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;

public class WXMiitmdidLow {
    private final String TAG = "wx_WXMiitmdidLow";

    private static WXMiitmdidLow instance;

    private WXMiitmdidLow() {
    }

    public static WXMiitmdidLow getInstance() {
        if (instance == null) {
            synchronized (WXMiitmdidLow.class) {
                if (instance == null) {
                    instance = new WXMiitmdidLow();
                }
            }
        }
        return instance;
    }

    /** 获取设备 Id
     */
    public void getDeviceId(Context context, IIdentifierListener listener) {
        Log.i(TAG, "执行 miit InitSdk");
        // The same listener is handed to InitSdk, so on the asynchronous path it is called by the
        // SDK rather than by doCallback.
        int supportOAARet = MdidSdkHelper.InitSdk(context, true, listener);

        if (supportOAARet == 1008612) {
            /* 不支持的设备*/
            Log.e(TAG, "Error: 不支持的设备");
            doCallback(listener);
        } else if (supportOAARet == 1008613) {
            /* 加载配置文件出错*/
            Log.e(TAG, "Error: 加载配置文件出错");
            doCallback(listener);
        } else if (supportOAARet == 1008611) {
            /* 不支持的设备厂商 */
            Log.e(TAG, "Error: 不支持的设备厂商");
            doCallback(listener);
        } else if (supportOAARet == 1008614) {
            /* 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程*/
            Log.i(TAG, "Info: 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");

        } else if (supportOAARet == 1008615) {
            /* 反射调用出错*/
            Log.e(TAG, "Error: 反射调用出错");
            doCallback(listener);
        }
    }

    /**
     * Skips the call when listener is null.
     */
    private void doCallback(IIdentifierListener listener) {
        // 初始化失败时以不支持回调监听者
        if (listener != null) {
            Log.i(TAG, "handle OnSupport...");
            listener.OnSupport(false, null);
        }
    }
}
