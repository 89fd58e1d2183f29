/*
 * Wraps the GDTAction and ActionUtils reporting calls behind one lazily created shared instance.
 * initApplication must run first: it initializes and starts GDTAction, reports START_APP and sets
 * the static isInit flag. onResume checks that flag before reporting START_APP again, while the
 * other on* methods forward registration, login, role, level and purchase events without checking
 * it. getChannelAid reads the package channel string and pulls an id of at least twelve digits out
 * of it.
 */
package com.wx.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WXGdtSdk {
    private static final String TAG = "gdt_action";
    private static final String SDK_VERSION = "1.9.5";
    private static WXGdtSdk instance;
    private static boolean isInit = false;

    /**
     * Double-checked creation under the class lock, so concurrent first callers end up sharing one
     * instance.
     */
    public static WXGdtSdk getInstance() {
        if (instance == null) {
            synchronized (WXGdtSdk.class) {
                if (instance == null) {
                    instance = new WXGdtSdk();
                }
            }
        }
        return instance;
    }

    public void initApplication(Context context, String userActionSetId, String appSecretKey) {
        Log.e(TAG, SDK_VERSION + " up " + "执行初始化 GDTAction.init,UserActionSetID=" + userActionSetId + ",AppSecretKey=***");
        isInit = true;
        GDTAction.init(context, userActionSetId, appSecretKey);
        GDTAction.start();
        GDTAction.logAction("START_APP");
        Log.e(TAG, "执行激活 init,启动 GDTAction.logAction(ActionType.START_APP)");
    }


    /**
     * Returns the channel prefix before the first '_' when that prefix holds twelve or more
     * consecutive digits, e.g. '123456789012_x' gives '123456789012'. The prefix is returned
     * whole, so 'a123456789012_x' gives 'a123456789012'. Otherwise the first such digit run
     * anywhere is used, e.g. 'x_1234567890123' gives '1234567890123'. A null, empty or digit-poor
     * channel yields ''.
     */
    public String getChannelAid(Context context) {
        String channel = ChannelReaderUtil.getChannel(context);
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

    /**
     * Does nothing until initApplication has set isInit.
     */
    public void onResume() {
        if (!isInit) return;
        GDTAction.logAction("START_APP");
        Log.e(TAG, "执行激活 onResume,启动 GDTAction.logAction(ActionType.START_APP)");
    }

    public void onRegister() {
        Log.e(TAG, "执行 onRegister...");
        ActionUtils.onRegister("Account", true);
    }

    public void onCreateRole(String roleName) {
        // A null role name is reported as an empty string.
        if (roleName == null) {
            roleName = "";
        }
        Log.e(TAG, "执行 onCreateRole... " + roleName);
        ActionUtils.onCreateRole(roleName);
    }

    public void onLogin() {
        Log.i(TAG, "执行 onLogin... ");
        ActionUtils.onLogin("Account", true);
    }

    public void onUpdateLevel(String level) {
        Log.i(TAG, "执行 onUpdateLevel... " + level);
        // level must parse as an int; any other text makes Integer.parseInt throw
        // NumberFormatException.
        ActionUtils.onUpdateLevel(Integer.parseInt(level));
    }

    public void onPurchase(String payMoney, String productName, String orderId) {
        Log.i(TAG, "执行 onPurchase... " + payMoney + ", " + productName + ", " + orderId);
        int num = 1;
        String currencyType = "CNY";                  //注意：货币类型需要符合ISO-4217标准，人民币填入CNY；
        String virtualCurrencyType = "消耗类";              //自定义虚拟货币类型
        String productType = "p8";

        // payMoney is an amount in whole currency units given as text, converted to an integer
        // count of hundredths, e.g. '6' gives 600. Rounding rather than truncation keeps '12.34'
        // at 1234. Non-numeric text throws NumberFormatException.
        int money = (int) Math.round(Double.parseDouble(payMoney) * 100);
        ActionUtils.onPurchase(virtualCurrencyType, productName, orderId, num, productType, currencyType, money, true);
    }


    public String getSdkVersion() {
        return SDK_VERSION;
    }

}
