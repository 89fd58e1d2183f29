/*
 * Wraps the BaiduAction SDK for the app: initApplication starts it with a numeric key and a key
 * id, and each event method reports one fixed action name, with onPayEvent attaching the amount.
 * initPrivate asks WXMiitmdidLow for the device OAID and hands it to BaiduAction together with
 * privacy status 1, guarded by a static flag so this happens at most once per process. getBaiduVid
 * reads a channel value through ChannelReader once and caches it in static fields for later calls.
 */
package com.wx.baidu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.appwalle.ChannelReader;
import com.baidu.mobads.action.BaiduAction;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import org.json.JSONException;
import org.json.JSONObject;

public class WXBaidu {
    public static final String SDK_VERSION = "2.7.3";
    private static final String TAG = "baidu_action";
    private static WXBaidu instance;
    /**
     * Set by the first OAID callback; later callbacks return before calling BaiduAction again.
     */
    private static  boolean isInitedPrivate = false;
    private static String sBdVid = "";
    /**
     * Set before the channel read, so even an empty or failed read is cached and never retried.
     */
    private static boolean isGetedBaiduVid = false;

    /**
     * Lazily creates the single instance, checking again inside the lock so two threads racing
     * here still share one object.
     */
    public static WXBaidu getInstance(){
        if (instance == null){
            synchronized (WXBaidu.class){
                if (instance == null){
                    instance = new WXBaidu();
                }
            }
        }
        return instance;
    }

    public static final String DOWNLOAD_APP = "DOWNLOAD_APP";
    public static final String COMPLETE_TEACHING_TASK = "COMPLETE_TEACHING_TASK";
    public static final String COMPLETE_ORDER = "COMPLETE_ORDER";
    public static final String NAVIGATE = "NAVIGATE";
    public static final String APPLY = "APPLY";
    public static final String RATE = "RATE";
    public static final String REGISTER = "REGISTER";
    public static final String CLAIM_OFFER = "CLAIM_OFFER";
    public static final String RESERVATION = "RESERVATION";
    public static final String CONSULT = "CONSULT";
    public static final String PURCHASE = "PURCHASE";
    public static final String ADD_TO_WISHLIST = "ADD_TO_WISHLIST";
    public static final String INITIATE_CHECKOUT = "INITIATE_CHECKOUT";
    public static final String VIEW_CONTENT = "VIEW_CONTENT";
    public static final String SEARCH = "SEARCH";
    public static final String LOGIN = "LOGIN";
    public static final String CREATE_ROLE = "CREATE_ROLE";
    public static final String UPGRADE = "UPGRADE";
    public static final String PRODUCT_RECOMMEND = "PRODUCT_RECOMMEND";
    public static final String ADD_TO_CART = "ADD_TO_CART";
    public static final String BIND_SOCIAL_ACCOUNT = "BIND_SOCIAL_ACCOUNT";
    public static final String CASH_OUT = "CASH_OUT";
    public static final String SHARE = "SHARE";
    public static final String AUTHORIZATION_TRUST = "AUTHORIZATION_TRUST";
    public static final String PAGE_VIEW = "PAGE_VIEW";

    public void initApplication(Application application, String baidu_key, String baidu_key_id) {
        Log.e(
                TAG,
                "执行 BaiDu init... baidu_vid disenableMiit" + SDK_VERSION);
        // Initialization is skipped silently when any argument is missing; baidu_key must be a
        // decimal integer or Integer.parseInt throws out of this method.
        if (application != null && !TextUtils.isEmpty(baidu_key) && !TextUtils.isEmpty(baidu_key_id)) {
            // Both switches are applied before BaiduAction.init so they are in place when it
            // starts.
            BaiduAction.enableClip(false);
            BaiduAction.disenableMiit(true);

            BaiduAction.init(application,Integer.parseInt(baidu_key),baidu_key_id);
        }
    }


    /** 初始化SDK
     */
    private  void initPrivate(Activity activity) {
        Log.e(
                TAG,
                "执行 BaiDu initPrivate... "  + "1.0.25");

        // The listener may run at once with (false, null) when WXMiitmdidLow reports a failure, or
        // later from the SDK callback, possibly on a worker thread.
        WXMiitmdidLow.getInstance().getDeviceId(activity, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {

                String oaid = "";
                Log.i(TAG,isInitedPrivate + ", isSupport: " + isSupport + ";IdSupplier: " + supplier);

                // An unsupported device, a missing supplier or a null OAID all end as an empty
                // string passed to BaiduAction.
                if (supplier == null || !isSupport) {
                    oaid = "";
                } else {
                    oaid = supplier.getOAID();
                }
                if (oaid == null){
                    oaid = "";
                }

                // The flag is checked only after the OAID is resolved, so a second callback still
                // logs its input but sets nothing.
                if(isInitedPrivate){
                    return;
                }
                isInitedPrivate = true;
                BaiduAction.setOaid(oaid);
                BaiduAction.setPrivacyStatus(1);
                Log.i(TAG,"执行 BaiDu " + "initPrivate..." + " agree " + oaid);
            }
        });
    }


    public void onRegisterEvent(){
        Log.e(
                TAG,
                "执行 BaiDu onRegisterEvent");
        BaiduAction.logAction(REGISTER);
    }


    /** 角色信息上报
     */
    public void onRoleEVent() {
        Log.e(
                TAG,
                "执行 BaiDu onRoleEVent");
        BaiduAction.logAction(CREATE_ROLE);
    }


    /** 加等级信息上报
     */
    public void onUpgradeEvent() {
        Log.e(
                TAG,
                "执行 BaiDu onRoleEVent");
        BaiduAction.logAction(UPGRADE);
    }

    /** 付费信息上报
     */
    public void onPayEvent(String money) {
        Log.e(
                TAG,
                "执行 BaiDu onPayEvent...");
        JSONObject params = new JSONObject();
        try {
            // money is in yuan, e.g. "12.5" is sent as 1250. Non-numeric text
            // throws NumberFormatException, which is not caught here. Values above 21474836
            // overflow int when multiplied by 100.
            int total = (int) Math.round(Double.parseDouble(money) * 100);
            // Sent as an integer number of cents under purchase_money.
            params.put("purchase_money",total);
            BaiduAction.logAction(PURCHASE,params);
            Log.e(
                    TAG,total+"");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }




    /**
     * Only logs; no permission result is passed on.
     */
    public  void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e(
                TAG,
                "执行 BaiDu onRequestPermissionsResult...");
    }

    public String getBaiduVid(Context context) {
        if (isGetedBaiduVid) {
            return sBdVid;
        }
        isGetedBaiduVid = true;
        Log.i(TAG, "BaiDu getBaiduVid... ChannelReader.get");
        // The context is used only on the first call; later calls return the cached value whatever
        // context they pass.
        sBdVid = ChannelReader.get(context);
        // A null or empty channel value is stored as an empty string.
        if(TextUtils.isEmpty(sBdVid)){
            Log.i(TAG, "BaiDu getBaiduVid... no baidu_vid");
            sBdVid = "";
        }
        return sBdVid;
    }


    public String getSdkVersion() {
        return SDK_VERSION;
    }
}
