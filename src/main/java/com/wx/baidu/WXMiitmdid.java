/*
 * Holds a lazily created singleton that fetches the OAID from OaidHelper on each getOAID call and
 * keeps the last result in a field, plus a static helper that reads a text file from the app
 * assets into one string.
 */
package com.wx.baidu;

import android.content.Context;
import android.util.Log;

import com.wx.core.oaid.OaidHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WXMiitmdid {
    private static final String TAG = "msa_baidu_action";

    private static WXMiitmdid instance;
    // 证书文件名
    public String ASSET_FILE_NAME_CERT = "xxxx.cert.pem";
    private static boolean isCertInit = false;

    private String oaid = "";
    public boolean isSDKLogOn = false;

    private WXMiitmdid() {

    }

    public static WXMiitmdid getInstance(){
        if (instance == null){
            synchronized (WXMiitmdid.class){
                if (instance == null){
                    instance = new WXMiitmdid();
                }
            }
        }
        return instance;
    }

    public String getOAID() {
        // Fetched again on every call, overwriting the previously cached value.
        oaid = OaidHelper.getInstance().getOaid();
        return oaid;
    }

    /**
     * 从asset 路径下读取对应文件转String 输出
     */
    public static String loadPemFromAssetFile(Context context, String pemName) {
        InputStream in;
        String result = "";
        try {
            in = context.getAssets().open(pemName);
            // 用于读取文件的缓冲区
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String readLine;
            // A newline is appended after every line, including the last, so a non-empty result
            // always ends with one.
            while ((readLine = reader.readLine()) != null) {
                sb.append(readLine).append('\n');
            }
            reader.close();
            result = sb.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        }
        // Stays empty if opening or reading throws an IOException, since result is assigned only
        // after the whole file is read.
        return result;
    }

}
