/*
 * Reads a system property by reflection on the hidden android.os.SystemProperties.get(String); any
 * reflective failure falls back to an empty string.
 */
package com.wx.sdk.utils;

import java.lang.reflect.Method;

public class WXUtilsNativeHelper {

    /** The system property key (android.os.SystemProperties), or "" when it can't be read. */
    public static String getBuildInfo64(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
