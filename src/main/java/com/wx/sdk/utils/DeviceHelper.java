/*
 * Collects device details: the Android ID, CPU ABIs, radio version, /proc/cpuinfo fields and two
 * system properties. getDeviceInfo fills a DeviceBean from these sources. getDeviceInfoJsonString
 * turns the bean into flat JSON and stores it in private SharedPreferences, so the sources are
 * read only while nothing is stored. The Android ID is cached separately, in a static field, for
 * the life of the process.
 */
package com.wx.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.wx.core.session.AppSession;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceHelper {

    /**
     * An empty value means not yet read, so a device that returns null or empty is queried again
     * on every call.
     */
    public static String anId = "";

    public static String getAnId(Context context) {
        // When device IDs are restricted, returns empty without reading or caching; a value cached
        // earlier stays in the field but is not returned.
        if (AppSession.isDeviceIdRestricted()) {
            return "";
        }
        if (TextUtils.isEmpty(anId)) {
            anId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.i("wx_DeviceHelper", "anId ===> " + anId);
        }
        return anId;
    }

    /**
     * Null and empty both become "", and anything else is trimmed, e.g. " arm64-v8a " becomes
     * "arm64-v8a".
     */
    public static String trimToEmpty(final String s) {
        if (TextUtils.isEmpty(s))
            return "";
        return s.trim();
    }

    /**
     * Joins the ABIs with commas and cuts the trailing comma, e.g. [arm64-v8a, armeabi-v7a] gives
     * "arm64-v8a,armeabi-v7a". An empty list makes substring end at -1, which throws and yields
     * "".
     */
    public static String getCpuAbis() {
        String[] abis;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        } else {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        StringBuilder builder = new StringBuilder();
        for (String abi : abis) {
            builder.append(abi);
            builder.append(",");
        }
        try {
            return builder.toString().substring(0, builder.toString().length() - 1);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Lowercases each line and splits at the first colon and the spaces after it, so "Hardware\t:
     * QCOM" gives key "hardware\t" and value "qcom". Keys match by prefix, and later matches
     * overwrite earlier ones. An IOException ends the scan silently and leaves unset fields null.
     */
    public static void readCpuInfo(DeviceBean bean) {
        try {
            BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String text;
            while ((text = br.readLine()) != null) {
                String[] data = text.toLowerCase().split(":\\s*", 2);
                if (data[0].startsWith("model name")) {
                    bean.setCpuName(data[1]);
                } else if (data[0].startsWith("hardware")) {
                    bean.setCpuHardware(data[1]);
                } else if (data[0].startsWith("features")) {
                    bean.setCpuFeatures(data[1]);
                }
            }
            br.close();
        } catch (IOException ignored) {
        }
    }


    /**
     * The steps share one try, so an exception leaves that field and every later field null while
     * earlier fields are kept. A bean is always returned.
     */
    public static DeviceBean getDeviceInfo() {
        DeviceBean deviceBean = new DeviceBean();
        try {
            deviceBean.setsAbi(getCpuAbis());
            deviceBean.setRadio(Build.getRadioVersion());
            readCpuInfo(deviceBean);
            deviceBean.setWifiInterface(WXUtilsNativeHelper.getBuildInfo64("wifi.interface"));
            deviceBean.setAbi(trimToEmpty(WXUtilsNativeHelper.getBuildInfo64("ro.product.cpu.abi")));
        } catch (Exception e) {
        }
        return deviceBean;
    }

    public static final String WX_DEVICE_HELPER_INFO = "wx_device_info";
    public static final String SP_NAME = "wx_device_helper_info";

    /**
     * A stored result is returned as is, so device details are computed once and not read again
     * while it exists. Otherwise every field is trimmed to a non-null string, e.g. a null radio
     * becomes "radio":"". apply saves the JSON asynchronously.
     */
    public static String getDeviceInfoJsonString(Context context) {
        final SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString(WX_DEVICE_HELPER_INFO, "");
        if (!TextUtils.isEmpty(stored)) {
            return stored;
        }
        DeviceBean deviceBean = getDeviceInfo();
        Map<String, String> map = new HashMap<>();
        map.put("cpuName", trimToEmpty(deviceBean.getCpuName()));
        map.put("cpuHardware", trimToEmpty(deviceBean.getCpuHardware()));
        map.put("cpuFeatures", trimToEmpty(deviceBean.getCpuFeatures()));
        map.put("sAbi", trimToEmpty(deviceBean.getsAbi()));
        map.put("radio", trimToEmpty(deviceBean.getRadio()));
        map.put("wifiInterface", trimToEmpty(deviceBean.getWifiInterface()));
        map.put("abi", trimToEmpty(deviceBean.getAbi()));
        String json = new JSONObject(map).toString();
        sp.edit().putString(WX_DEVICE_HELPER_INFO, json).apply();
        return json;
    }

    /**
     * Mutable holder for the raw values. Fields stay null until set, and trimming happens only
     * when the JSON is built.
     */
    public static class DeviceBean {
        public String cpuName;
        public String cpuHardware;
        public String cpuFeatures;
        public String sAbi;
        public String radio;
        public String wifiInterface;
        public String abi;

        public DeviceBean() {

        }

        public String getCpuName() {
            return cpuName;
        }

        public void setCpuName(String cpuName) {
            this.cpuName = cpuName;
        }

        public String getCpuHardware() {
            return cpuHardware;
        }

        public void setCpuHardware(String cpuHardware) {
            this.cpuHardware = cpuHardware;
        }

        public String getCpuFeatures() {
            return cpuFeatures;
        }

        public void setCpuFeatures(String cpuFeatures) {
            this.cpuFeatures = cpuFeatures;
        }

        public String getsAbi() {
            return sAbi;
        }

        public void setsAbi(String sAbi) {
            this.sAbi = sAbi;
        }

        public String getRadio() {
            return radio;
        }

        public void setRadio(String radio) {
            this.radio = radio;
        }

        public String getWifiInterface() {
            return wifiInterface;
        }

        public void setWifiInterface(String wifiInterface) {
            this.wifiInterface = wifiInterface;
        }

        public String getAbi() {
            return abi;
        }

        public void setAbi(String abi) {
            this.abi = abi;
        }

        @Override
        public String toString() {
            return "DeviceBean{" +
                    "cpuName='" + cpuName + '\'' +
                    ", cpuHardware='" + cpuHardware + '\'' +
                    ", cpuFeatures='" + cpuFeatures + '\'' +
                    ", sAbi='" + sAbi + '\'' +
                    ", radio='" + radio + '\'' +
                    ", wifiInterface='" + wifiInterface + '\'' +
                    ", abi='" + abi + '\'' +
                    '}';
        }
    }
}
