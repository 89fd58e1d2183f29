/*
 * Logs errors through Android's Log and accepts a null message, which String.valueOf turns into
 * the text "null".
 */
package com.wx.common.tools;

import android.util.Log;

public class LogTools {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
