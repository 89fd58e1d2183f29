/*
 * Wraps TurboAgent event reporting behind one lazily created shared instance. init must come
 * first: it builds a TurboConfig from appId, appName, a fixed channel value and the static DEBUG
 * flag, then initializes TurboAgent and sets isInited. It also reports activation and, when given
 * an Activity, reports that Activity's resume. onResume and onPause do nothing until init has run,
 * while the other event methods forward straight to TurboAgent.
 */
package com.wx.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.kwai.monitor.payload.TurboHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WXKuaishouSdk {
    private static final String TAG = "kuaishou_action";
    private static final String SDK_VERSION = "1.0.16";
    private static WXKuaishouSdk instance;
    private static boolean DEBUG = false;
    private static boolean isInited = false;

    public static WXKuaishouSdk getInstance() {
        if (instance == null) {
            synchronized (WXKuaishouSdk.class) {
                if (instance == null) {
                    instance = new WXKuaishouSdk();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appId, String appName, String channel/*推广渠道号*/) {
        //初始化观测sdk
        Log.i(TAG, "执行 kuaishou channelsdk-0.2.3 init... " + SDK_VERSION + ", " + appId + ", " + appName + ", " + DEBUG);
        // DEBUG is read only here, so setDebug must be called before init to affect the config.
        TurboConfig config = TurboConfig.TurboConfigBuilder.create(context)
                //设置APP ID
                .setAppId(appId)
                //设置APP 名称
                .setAppName(appName)
                //设置渠道号，固定为 play800
                .setAppChannel("play800")
                //是否debug 模式
                .setEnableDebug(DEBUG)
                .build();
        TurboAgent.init(config);
        // isInited is set before the activation and resume calls below; otherwise onResume would
        // return without reporting.
        isInited = true;
        //该API用户激活用户
        onAppActive();
        //监听Activity是否处于resume状态
        if (context instanceof Activity) {
            onResume((Activity) context);
        }
    }

    /**
     * 该API用户激活用户
     */
    public void onAppActive() {
        Log.e(TAG, "onAppActive...");
        TurboAgent.onAppActive();
    }

    /**
     * 该API用以对用户的注册行为进行采集。
     */
    public void onRegister() {
        Log.e(TAG, "onRegister...");
        TurboAgent.onRegister();
    }

    /**
     * 该API用以对用户的付费行为进行采集。
     *
     * @param money 单位元
     */
    public void onPay(String money) {
        // money is a decimal amount in text form. Non-numeric text makes Double.parseDouble throw
        // NumberFormatException, and null throws NullPointerException.
        double pay = Double.parseDouble(money);
        Log.e(TAG, "onPay... money ===> " + pay);
        TurboAgent.onPay(pay);
    }

    /**
     * 该API用以对用户的进行角色采集。
     *
     * @param jsonStr json 格式
     */
    public void onGameCreateRole(String jsonStr) {
        Log.e(TAG, "onGameCreateRole..." + jsonStr);
        TurboAgent.onGameCreateRole(jsonStr);
    }

    /**
     * 该API主要采集用户的等级信息
     */
    public void onGameUpgradeRole(int level) {
        Log.e(TAG, "onGameUpgradeRole... level ===> " + level);
        TurboAgent.onGameUpgradeRole(level);
    }

    /**
     * Pair with onPause for each Activity; both return silently before init has run.
     */
    public void onResume(Activity activity) {
        if (!isInited) return;
        Log.e(TAG, "onResume...");
        TurboAgent.onPageResume(activity);
    }

    public void onPause(Activity activity) {
        if (!isInited) return;
        Log.e(TAG, "onPause...");
        TurboAgent.onPagePause(activity);
    }


    /**
     * Static, so it can be set before getInstance; a change made after init has no effect on the
     * config already built.
     */
    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    /**
     * Uses the same extraction rules as WXGdtSdk.getChannelAid on the channel read by TurboHelper.
     * A trimmed prefix before '_' that contains twelve or more consecutive digits is returned
     * whole. Otherwise the first run of twelve or more digits in the whole channel is returned, or
     * '' if there is none or the channel is empty.
     */
    public String getChannelAid(Context context) {
        Log.i(TAG, "getChannelAid...");
        String channel = TurboHelper.getChannel(context);
        Log.i(TAG, "getChannelAid... channel ===> " + channel);
        String aid = "";
        if (!TextUtils.isEmpty(channel)) {
            int index = channel.indexOf("_");
            Pattern pattern = Pattern.compile("(\\d){12,}");
            if (index != -1) {
                String channelAid = channel.substring(0, index).trim();
                Matcher matcher = pattern.matcher(channelAid);
                if (matcher.find()) {
                    return channelAid;
                }
            }

            Matcher matcher = pattern.matcher(channel);
            if (matcher.find()) {
                aid = matcher.group();
            }
        }
        Log.i(TAG, "getChannelAid... aid ===> " + aid);
        return aid;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }
}
