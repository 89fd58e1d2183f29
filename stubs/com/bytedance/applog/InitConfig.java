// Stand-in for the Bytedance AppLog SDK's settings.
package com.bytedance.applog;

import java.util.Map;
import java.util.TreeMap;

/**
 * Settings are only stored for logging; the real InitConfig configures the SDK.
 */
public class InitConfig {
    final Map<String, Object> values = new TreeMap<>();

    public InitConfig(String appId, String channel) {
        values.put("appId", appId);
        values.put("channel", channel);
    }

    public void setUriConfig(int uriConfig) {
        values.put("uriConfig", uriConfig);
    }

    public void setImeiEnable(boolean enable) {
        values.put("imeiEnable", enable);
    }

    public void setAutoTrackEnabled(boolean enable) {
        values.put("autoTrack", enable);
    }

    public void setLogEnable(boolean enable) {
        values.put("logEnable", enable);
    }

    public void setEnablePlay(boolean enable) {
        values.put("enablePlay", enable);
    }
}
