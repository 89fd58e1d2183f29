/*
 * Each public method builds a string map of form fields from its arguments, from the session's
 * login user or from a model object. It passes that map to post along with an endpoint path and a
 * result Type. post sends it through HttpTools to the session's base URL and wraps the caller's
 * PCallBack in a WXEncryptHttpCallBack given that Type, so the Type passed must match the
 * callback's T. Every call is asynchronous and returns at once, and no method here checks its
 * inputs.
 */
package com.wx.core.api;

import com.google.gson.reflect.TypeToken;
import com.wx.common.tools.HttpTools;
import com.wx.core.session.AppSession;
import com.wx.platform.callback.WXEncryptHttpCallBack;
import com.wx.platform.model.SubmitData;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.model.ChannelIdQueryBean;
import com.wx.sdk.model.ChannelSwitchIdCardBean;
import com.wx.sdk.model.PayInfo;
import com.wx.sdk.model.PayResult;
import com.wx.sdk.model.PayTypeModel;
import com.wx.sdk.model.QrcodePayResult;
import com.wx.sdk.model.ServerData;
import com.wx.sdk.model.SwitchBoolBean;
import com.wx.sdk.model.UserEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/** The SDK's calls to its server: encrypted JSON posts to AppSession.getBaseUrl() + api. */
public class SwitchIdCardApi {

    /**
     * Endpoint paths, each with a leading slash, passed as api together with the base URL.
     */
    public static final String INIT = "/sdk/init";
    public static final String LOGIN = "/user/login";
    public static final String RESET_PASSWORD = "/user/resetPassword";
    public static final String AUTHENTICATION = "/user/authentication";
    public static final String SWITCH_ID_CARD = "/channel/switchIdCard";
    public static final String ID_QUERY = "/channel/idQuery";
    public static final String PAY_TYPES = "/pay/types";
    public static final String PAY_CREATE = "/pay/create";
    public static final String PAY_QRCODE = "/pay/qrcode";
    public static final String PAY_STATUS = "/pay/status";
    public static final String ROLE_SUBMIT = "/role/submit";
    public static final String LOG_REPORT = "/log/report";

    public static void init(PCallBack<SwitchBoolBean> cb) {
        // Takes no fields, yet the empty map still makes a post.
        post(INIT, new HashMap<>(), SwitchBoolBean.class, cb);
    }

    public static void login(String account, String password, PCallBack<ServerData> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        // Account and password are sent as given; nothing here trims or transforms them.
        post(LOGIN, params, ServerData.class, cb);
    }

    public static void resetPassword(String account, PCallBack<Map<String, String>> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        // An anonymous TypeToken subclass keeps the generic Map<String, String> type, which a
        // plain class literal would lose.
        post(RESET_PASSWORD, params, new TypeToken<Map<String, String>>() {}.getType(), cb);
    }

    public static void authentication(String uid, String name, String idNumber, PCallBack<Object> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("name", name);
        params.put("id_number", idNumber);
        post(AUTHENTICATION, params, Object.class, cb);
    }

    public static void requestChannelSwitchIdCard(PCallBack<ChannelSwitchIdCardBean> cb) {
        post(SWITCH_ID_CARD, new HashMap<>(), ChannelSwitchIdCardBean.class, cb);
    }

    public static void requestChannelIdQuery(PCallBack<ChannelIdQueryBean> cb) {
        Map<String, String> params = new HashMap<>();
        // Uses the session user's uid, or an empty string when nobody is logged in.
        params.put("uid", loginUid());
        post(ID_QUERY, params, ChannelIdQueryBean.class, cb);
    }

    public static void getPayTypes(PayInfo payInfo, PCallBack<PayTypeModel> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", loginUid());
        // PayInfo values go in as they are; HashMap accepts null values, so none is dropped here.
        params.put("cp_order", payInfo.getOrder());
        params.put("product_name", payInfo.getProductName());
        params.put("money", payInfo.getMoney());
        params.put("role_id", payInfo.getRoleid());
        params.put("server_id", payInfo.getServerid());
        params.put("wares_id", payInfo.getWaresid());
        params.put("extra_info", payInfo.getExtraInfo());
        post(PAY_TYPES, params, PayTypeModel.class, cb);
    }

    public static void createPayOrder(String orderId, String payType, PCallBack<PayResult> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("pay_type", payType);
        post(PAY_CREATE, params, PayResult.class, cb);
    }

    public static void requestQrcode(String payUrl, String orderId, PCallBack<QrcodePayResult> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("pay_url", payUrl);
        params.put("order_id", orderId);
        post(PAY_QRCODE, params, QrcodePayResult.class, cb);
    }

    public static void queryPayStatus(String uid, String orderId, PCallBack<PayResult> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("order_id", orderId);
        post(PAY_STATUS, params, PayResult.class, cb);
    }

    public static void submitRole(SubmitData data, PCallBack<Object> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", loginUid());
        // typeId is turned into text with String.valueOf; the map's type requires the other role
        // fields to be strings already.
        params.put("type_id", String.valueOf(data.getTypeId()));
        params.put("role_id", data.getRoleId());
        params.put("role_name", data.getRoleName());
        params.put("role_level", data.getRoleLevel());
        params.put("zone_id", data.getZoneId());
        params.put("zone_name", data.getZoneName());
        params.put("vip", data.getVip());
        params.put("party_name", data.getPartyName());
        params.put("create_role_time", data.getCreateRoleTime());
        params.put("online_time", data.getOnLineTime());
        post(ROLE_SUBMIT, params, Object.class, cb);
    }

    public static void report(String type, PCallBack<Object> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", loginUid());
        params.put("type", type);
        post(LOG_REPORT, params, Object.class, cb);
    }

    private static String loginUid() {
        // A null user gives "" rather than null, so requests made before login still carry a uid
        // field.
        UserEntity user = AppSession.getLoginUser();
        return user == null ? "" : user.getUid();
    }

    private static <T> void post(String api, Map<String, String> params, Type type, PCallBack<T> cb) {
        // The base URL is read on every call, so a changed HostConfig.domain applies to the next
        // request.
        HttpTools.doPostJsonRequest(AppSession.getBaseUrl(), api, params, new WXEncryptHttpCallBack<T>(type, cb));
    }
}
