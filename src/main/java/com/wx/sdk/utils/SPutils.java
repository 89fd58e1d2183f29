/*
 * Every getUtils call wraps the same private "p_sdk" preferences file in a new SPutils. Writes go
 * through apply, so they return at once and reach disk asynchronously, while later reads in the
 * same process already see the new value.
 */
package com.wx.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, one SharedPreferences file.
 */
public class SPutils {

    private final SharedPreferences sp;

    private SPutils(Context context) {
        sp = context.getSharedPreferences("p_sdk", Context.MODE_PRIVATE);
    }

    public static SPutils getUtils(Context context) {
        return new SPutils(context);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
