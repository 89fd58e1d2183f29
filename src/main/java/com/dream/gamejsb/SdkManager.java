/*
 * Bridges the game's JavaScript layer and WXCommPlatform. Static methods called from script post
 * Message codes to one shared SdkHandler. Its handleMessage runs the matching SDK call or sends a
 * result back to script through AppActivity.CallJs. The constructor must run first, because it
 * sets the static instance and handler that the static entry points use, starts SDK init and
 * registers the account listener. SDK callbacks for login, account logout and time-over are also
 * turned into messages, so their script callbacks run on the handler's thread. finishAllInit
 * dismisses the loading view once both SDK init and the jsb update have reported in, and again
 * after each login result.
 */
package com.dream.gamejsb;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXUser;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {
    /**
     * Set by the constructor. Static entry points that read instance fail with a
     * NullPointerException if no SdkManager has been built yet.
     */
    public static SdkManager instance;
    private boolean isexit = false;
    /**
     * Returned by GetPid and sent as channelId in every login result passed to script.
     */
    private String mPid = "1004";
    private String mKpid = "0";
    private String mCpid = "0";
    private String mSdkType = "1";
    private String mChannelID = "0";
    /**
     * Holds the uid of the last successful login, written in onLoginSuccess.
     */
    private String userId = "0";
    private int userID;

    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
    /**
     * Construction time in milliseconds, the base from which finishAllInit counts its 3000 ms
     * window.
     */
    private Long mInitTime = null;

    private boolean mIsAdReady = false;//广告是否加载到
    /**
     * The two readiness flags make finishAllInit wait for both events in either order. Whichever
     * of onInitSuccess and initCallBack runs second sees the other flag already true and triggers
     * it.
     */
    private boolean initedJsbUpdate = false;
    private boolean initedSdk = false;

    private String m_adPriority = "ad_priority";
    private String m_adReward =  "ad_reward";
    
    /**
     * Raw data string from the WXUser of the last successful login. GetSite returns it, and it
     * stays empty until a login succeeds.
     */
    private String m_loginData = "";

    public static final String TAG = "cccvn";

    public static final int GAME_ID = 1 ;//游戏id
    /**
     * Sent as appid in the login extraData and returned by GetAppID.
     */
    public static final int APP_ID  = 1 ; //app id
    private static String mAppkey = "YOUR_APP_KEY";

    /**
     * Set to true when the SDK reports an account logout. Nothing in this class sets it back to
     * false.
     */
    public Boolean isChangeAccount = false;
    /*****
     * 分享类型
     *******************/
    public static final int SHARE_URL = 0x1;
    /**
     * Each share type is a distinct bit, so types can be combined with bitwise OR; for example
     * SHARE_URL | SHARE_IMG is 3.
     */
    public static final int SHARE_IMG = 0x2;
    public static final int SHARE_VIDEO = 0x4;

    /**
     * Message codes that the static entry points post and SdkHandler.handleMessage switches on.
     * Each value must stay unique, or two requests would run the same case.
     */
    public final static int MSG_Login = 1;
    public final static int MSG_LoginCallback = 2;
    public final static int MSG_Pay = 3;
    public final static int MSG_PayCallback = 4;
    public final static int MSG_ChangeAccount = 5;
    public final static int MSG_Logout = 6;

    /**
     * Report codes carry the script's JSON text in msg.obj, posted through sendMessageJson.
     */
    public final static int MSG_ReportChooseServer = 10;
    public final static int MSG_ReportLoginServerBefore = 11;
    public final static int MSG_ReportLoginServer = 12;
    public final static int MSG_ReportCreateRole = 13;
    public final static int MSG_ReportRoleLevel = 14;
    public final static int MSG_ReportExitGame = 15;
    public final static int MSG_ReportVipUp = 16;
    public final static int MSG_ReportEnterGameview = 17;
    public final static int MSG_ReportEvent = 18;
    public final static int MSG_ReviewGame = 21;
    public final static int MSG_JumpAPP = 22;
    public final static int MSG_SHARE = 23;

    public final static int MSG_REPORT_EVENT = 24;
    public final static int MSG_SDKEXIT = 25;
    public final static int MSG_AdCallBack = 26;

    public final static int MSG_SERVICE = 27;
    public final static int MSG_UNREGISTER = 28;
    public final static int MSG_BIND_ACCOUNT = 29;
    public final static int MSG_BindCallBack = 30;
    public final static int MSG_USER_CENTER = 31;
    public final static int MSG_DIAN_ZAN = 32;

    public final static int MSG_OPEN_URL = 33;
    public final static int MSG_ServiceCallBack = 34;
    public final static int MSG_DianZanCallBack = 35;
    public final static int MSG_ReviewGameCallBack = 36;
    public final static int MSG_SURVERY = 37;
    public final static int MSG_PingFen = 38;
    public final static int MSG_PingFenCallBack = 39;
    public final static int MSG_ProductInfo = 40;
    public final static int MSG_SwitchAccountCallBack = 41;
    public final static int MSG_ShowAD = 42;
    public final static int MSG_ExtensionCallBack = 43;
    public final static int MSG_Authentication = 44;
    public final static int MSG_TimeOver = 45;
    
    
    /**
     * Activity used for every SDK call and for each CallJs back into script.
     */
    private AppActivity mActivity;
    /**
     * Static so the static entry points can post to it. Each new SdkManager replaces it, so
     * messages then go to the newest handler and manager.
     */
    private static SdkHandler mHandler;
    private Bundle savedInstanceState;


    /**
     * application 加载后执行
     *
     * @param ctx
     * @param savedInstanceState
     */
    public SdkManager(AppActivity ctx, Bundle savedInstanceState) {
        // instance and mHandler are assigned before SdkInit, so SDK callbacks that arrive early
        // already have a handler to post to.
        SdkManager.instance = this;
        this.mInitTime = System.currentTimeMillis();
        mActivity = ctx;
        // The no-argument Handler binds to the Looper of the constructing thread, so every
        // handleMessage case runs on that thread whichever thread posted the message.
        mHandler = new SdkHandler(this);
        this.savedInstanceState = savedInstanceState;
        SdkInit();
    }

    /**
     * 加载框结束
     */
    public void finishAllInit() {
        // Milliseconds that keep the loading view up until 3000 ms after construction. For example,
        // 1200 ms elapsed gives 1800, and 3500 ms elapsed gives -500, which is raised to 100.
        int loadingMs = (int) (3000 - (System.currentTimeMillis() - mInitTime));
        if (loadingMs < 100) { // 如果loading时间太短，设置为100毫秒
            loadingMs = 100;
        }
        // AppActivity receives the remaining delay and closes the loading view after it.
        mActivity.SendInitView(loadingMs);// 加载框停留结束时间

    }

    /**
     * SDK初始化
     * <p/>
     */
    public void SdkInit() {

        // Registers the init listener with the SDK. Only success sets initedSdk, which gates the
        // first finishAllInit call.
        WXCommPlatform.getInstance().onCreate(mActivity, new WXInitListener() {

            @Override
            public void onInitSuccess() {
                Log.v(TAG,"sdk初始化成功===========");
                initedSdk = true;

                try {
                    ApplicationInfo info = mActivity.getApplication().getPackageManager().getApplicationInfo(mActivity.getApplication().getPackageName(),
                            PackageManager.GET_META_DATA);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // If the jsb update has not finished yet, initCallBack makes the finishAllInit
                // call later instead.
                if(initedJsbUpdate == true){
                    finishAllInit();
                }
            }

            @Override
            public void onInitFailure(String msg) {
                // On failure initedSdk stays false, so initCallBack will not call finishAllInit on
                // its own.
                Log.v(TAG,"登陆失败===========");
            }
        });

        /**
         * 账号登出及时长用尽的回调
         */
        WXCommPlatform.getInstance().addAccountListener(new WXAccountListener() {

            // Account logout and time-over are relayed to script through the handler, not called
            // directly from the SDK callback.
            @Override
            public void onAccountLogout() {
                Log.v(TAG,"onAccountLogout=====");
                // Also posts MSG_SwitchAccountCallBack, which tells script
                // SwitchAccountCallBack('true').
                isChangeAccount = true;
                mHandler.sendEmptyMessage(MSG_SwitchAccountCallBack);
            }

            @Override
            public void onTimeOver() {
                
                // Becomes window.TimeOverCallBack() in the handler.
                Message msg = new Message();
                msg.what = MSG_TimeOver;
                mHandler.sendMessage(msg);
            }

        });
    }

    /**
     * 登陆
     * <p/>
     */
    public void startLogin() {


        // Runs from the MSG_Login case, and again after each successful logout. Both outcomes post
        // MSG_LoginCallback.
        WXCommPlatform.getInstance().login(mActivity, new WXLoginListener() {

            @Override
            public void onLoginSuccess(WXUser wxUser) {
                Log.v(TAG,"登录成功:@uid:" + wxUser.getUid() +
                        ",@sessionId:" +wxUser.getSessionId() + ",@data:" + wxUser.getData());
                // uid and session come from WXUser. The user's data string goes to m_loginData
                // rather than mLoginData, so mLoginData stays empty and script reads that data
                // through GetSite instead.
                LoginData loginData = new LoginData();
                loginData.mResult = true;
                loginData.mUid = wxUser.getUid();
                loginData.mToken = "123456";
                loginData.mSessionID = wxUser.getSessionId();
                loginData.mLoginData = "";
                m_loginData = wxUser.getData();

                JSONObject extraData = new JSONObject();
                // A JSONException here is rethrown unchecked, so onLoginSuccess ends before any
                // message is posted.
                try {
                    extraData.put("userID", loginData.mUid);
                    extraData.put("token", loginData.mToken);
                    extraData.put("appid", APP_ID);
                    loginData.extraData = extraData;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                Message msg = new Message();
                msg.what = MSG_LoginCallback;
                msg.obj = loginData;
                // userId is written just before posting, so it is already set when the handler
                // turns this message into the script callback.
                SdkManager.this.userId = wxUser.getUid();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onLoginFailure(String msg) {
                // A LoginData with mResult false, so JS gets SdkLoginCallback with result false.
                mHandler.obtainMessage(MSG_LoginCallback, new LoginData()).sendToTarget();
            }
        });
    }

    /**
     * jsBundle更新初始化的回调
     */
    public void initCallBack(){
        // Marks the jsb update as done. finishAllInit runs now only if SDK init has already
        // succeeded; otherwise onInitSuccess makes the call.
        initedJsbUpdate = true;
        if(initedSdk == true){
            Log.v(TAG,"jsbupdate 初始化完调用 =====");
           finishAllInit();
        }
    }



    /*** sdk功能*********** jsb跳转java 方法 *************************/
    /**
     * 初始化
     */
    public static void init() {
        // Reports 1 to the activity at once, without waiting for the SDK's own init result.
        instance.mActivity.SendInitSdk(1);
    }

    /**
     * 登陆
     */
    public static void login() {
        Log.i(TAG, "start login!!");
        // Posts to the handler, which calls startLogin on the handler's thread.
        mHandler.sendEmptyMessage(MSG_Login);
    }

    /**
     * 支付
     * <p>
     * eventParam 支付参数；
     *
     * @param eventParam
     */
    public static void pay(String eventParam) {
        Log.i(TAG, "pay " + eventParam);
        Message msg = new Message();
        msg.what = MSG_Pay;
        msg.obj = eventParam;
        // The raw JSON string is parsed only in the MSG_Pay case, so malformed input is logged
        // there, not here.
        mHandler.sendMessage(msg);
    }

    /**
     * 登出
     */
    public static void logout() {

        Log.i(TAG, "start logout======1");
        // The handler shows the launch view and then logs out through the SDK.
        mHandler.sendEmptyMessage(MSG_Logout);

    }

    /**
     * 切换账号
     */
    public static void changeAccount() {
        Log.i(TAG, "start changeAccount");
        // Posts MSG_ChangeAccount. handleMessage has no case of its own for it, so it falls
        // through to default.
        mHandler.sendEmptyMessage(MSG_ChangeAccount);
    }

    /**
     * 手机登陆游戏之前上传 服务器信息
     *
     * @param eventParam
     */
    public static void ReportLoginServerBefore(String eventParam) {
        Log.i(TAG, "ReportLoginServerBefore " + eventParam);
        // Each report method logs and posts its own code with the JSON text. Only MSG_ReportEvent
        // has a handler case that parses the JSON and submits role data.
        instance.sendMessageJson(MSG_ReportLoginServerBefore, eventParam);
    }

    /**
     * 登陆游戏
     *
     * @param eventParam
     */
    public static void ReportLoginServer(String eventParam) {
        Log.i(TAG, "ReportLoginServer " + eventParam);
        instance.sendMessageJson(MSG_ReportLoginServer, eventParam);
    }

    /**
     * 创建角色
     *
     * @param eventParam
     */
    public static void ReportCreateRole(String eventParam) {
        Log.i(TAG, "ReportCreateRole " + eventParam);
        instance.sendMessageJson(MSG_ReportCreateRole, eventParam);
    }

    /**
     * 升级行为
     *
     * @param eventParam
     */
    public static void ReportRoleLevel(String eventParam) {
        Log.i(TAG, "ReportRoleLevel " + eventParam);
        instance.sendMessageJson(MSG_ReportRoleLevel, eventParam);
    }

    /**
     * 进入游戏ing
     *
     * @param eventParam
     */
    public static void ReportEnterGameview(String eventParam) {
        Log.i(TAG, "ReportEnterGameview " + eventParam);

        instance.sendMessageJson(MSG_ReportEnterGameview, eventParam);
    }

    /**
     * 退出游戏时上传
     *
     * @param eventParam
     */
    public static void ReportExitGame(String eventParam) {
        Log.i(TAG, "ReportExitGame " + eventParam);
        instance.sendMessageJson(MSG_ReportExitGame, eventParam);
    }

    /**
     * 上报VIP 等级
     *
     * @param eventParam
     */
    public static void ReportVipUp(String eventParam) {
        Log.i(TAG, "ReportVipUp " + eventParam);
        instance.sendMessageJson(MSG_ReportVipUp, eventParam);
    }

    /**
     * 上报事件
     *
     * @param eventParam
     */
    public static void ReportEvent(String eventParam) {
        Log.i(TAG, "ReportEvent " + eventParam);
        instance.sendMessageJson(MSG_ReportEvent, eventParam);
    }

    /**
     * 上报选服
     *
     * @param eventParam
     */
    public static void ReportChooseServer(String eventParam) {
        Log.i(TAG, "ReportChooseServer " + eventParam);
        instance.sendMessageJson(MSG_ReportChooseServer, eventParam);
    }

    /**
     * 玩家点评游戏
     */
    public static void ReviewGame() {
        // Result comes back only when something posts MSG_ReviewGameCallBack with a Boolean obj.
        mHandler.sendEmptyMessage(MSG_ReviewGame);
    }

    /**
     * 获取产品id
     *
     * @return 产品id
     */
    public static String GetKpid() {
        // These getters return the field values set at declaration; nothing in this class
        // reassigns them.
        return instance.mKpid;
    }

    /**
     * 获取Cpid
     *
     * @return Cpid
     */
    public static String GetCpid() {
        return instance.mCpid;
    }

    /**
     * 获取渠道ID
     *
     * @return 渠道ID
     */
    public static String GetPid() {
        return instance.mPid;
    }

    /**
     * 获取渠道sdk库类型
     *
     * @return 渠道sdk库类型
     */
    public static String GetSdkType() {
        return instance.mSdkType;
    }

    /**
     * 获取渠道Channel ID
     *
     * @return 渠道Channel ID
     */
    public static String GetChannel() {
        return instance.mChannelID;
    }

    /**
     * 获取渠道Appkey
     *
     * @return 渠道Appkey
     */
    public static String GetAppKey() {
        return mAppkey;
    }

    /**
     * 获取产品ID
     *
     * @return
     */
    public static int GetAppID() {
        return APP_ID;
    }

    /**
     * 获取游戏ID
     *
     * @return
     */
    public static String GetAid() {
        return "";
    }

    /**
     * 跳转其他应用,比如游戏群/qq等
     * param 跳转的url
     */
    public static void JumpOtherApp(String jumpUrl){
         // Calls openUrl directly on the calling thread instead of posting through the handler.
         instance.openUrl(jumpUrl);
    }


    public static void GetAgreement(){

    }

    /**
     * 获取登陆时返回的数据
     * @return
     */
    public static String GetSite() {
        // Empty until a login succeeds, then the data string of the latest WXUser.
        return instance.m_loginData;
    }

    /**
     * SDK退出
     */
    public static void SDKExit() {
        mHandler.sendEmptyMessage(MSG_SDKEXIT);
    }

    /**
     * Wraps a code and its JSON text in a Message for the shared handler. Callers reach it through
     * instance, so construction must have happened first.
     */
    protected void sendMessageJson(int type, String eventParam) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = eventParam;
        mHandler.sendMessage(msg);
    }

    /**
     * 金额保留两位小数，四舍五入
     */
    static String convertDouble2FixPoint(double pay_money) {
        // getNumberInstance follows the default locale, so separators vary. In an English locale
        // 0.125 gives "0.13" under HALF_UP, and 1234.5 gives "1,234.5", since trailing zeros are
        // not added.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        return nf.format(pay_money);
    }

    public void OnPressKey(int keycode) {
        // For keycode 4 the script call is window.OnPressedSystemNativationKey('{ "keyCode":4 }'),
        // with the JSON passed as a quoted string.
        String keyJson = "{ \"keyCode\":" + keycode + " }";
        mActivity.CallJs( "window.OnPressedSystemNativationKey('" + keyJson + "')" );
    }

    //分享
    public static void Share(String jsonstr) {
        // The share JSON travels in msg.obj. handleMessage has no MSG_SHARE case, so it reaches
        // default.
        Message msg = new Message();
        msg.what = MSG_SHARE;
        msg.obj = jsonstr;
        mHandler.sendMessage(msg);
    }

    public static String GetDevice(){return "";}

   public static String GetDeviceInfo(){return "";}


    public static boolean IsAdReady(){
            // Reads mIsAdReady through instance, so it needs a constructed SdkManager.
            return instance.mIsAdReady;
    }//请求广告

    public static void ShowAd(final String unitId){
        // The unit id travels in msg.obj to the handler.
        Message msg = new Message();
        msg.what = MSG_ShowAD;
        msg.obj = unitId;
        mHandler.sendMessage(msg);
    }

    public static void AdShowCallBack(int state,int operate){
        // state goes in arg1 and operate in arg2. The MSG_AdCallBack case turns them into the
        // ShowAdCallBack payload.
        Message msg = new Message();
        msg.what = MSG_AdCallBack;
        msg.arg1 = state;
        msg.arg2 = operate;
        mHandler.sendMessage(msg);
    }
    
    //</end sdk功能 ----------

    public void openUrl(String jumpUrl) {
        // Any exception, such as from a null or unparsable URL, is caught and only printed, so the
        // caller never sees a failure.
        try {
            Uri uri = Uri.parse(jumpUrl);  //指定网址
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Starts the activity only when some app can handle the VIEW intent, which avoids
            // ActivityNotFoundException. Otherwise it only logs.
            if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                mActivity.startActivity(intent);
                Log.i(TAG, "open wein======= ");
            }else{
                Log.i(TAG, "not weixin ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
  public static void BindAccount(){
      // Completion is reported by MSG_BindCallBack, which script receives as BindAccountCallBack.
      mHandler.sendEmptyMessage(MSG_BIND_ACCOUNT);
  }

  public static void EnterGameCustomerService(String CSInfo){
      // 游戏中点击客服调用
      mHandler.sendEmptyMessage(MSG_SERVICE);
  }
  public static void UnregisterAccount(){
      mHandler.sendEmptyMessage(MSG_UNREGISTER);
  }
  public static void OpenActivityUrl(String url){
      
      // The URL rides in msg.obj. It is not opened directly the way JumpOtherApp opens its URL.
      Message msg = new Message();
      msg.what = MSG_OPEN_URL;
      msg.obj = url;
      mHandler.sendMessage(msg);
  }

  public static void DianZan(){
      mHandler.sendEmptyMessage(MSG_DIAN_ZAN);
  }
  public static void Survery(){
      mHandler.sendEmptyMessage(MSG_SURVERY);
  }
  public static void PingFen(){
      // Any result arrives as MSG_PingFenCallBack with a Boolean obj.
      mHandler.sendEmptyMessage(MSG_PingFen);
  }

  public static void GetProductInfo(){
      mHandler.sendEmptyMessage(MSG_ProductInfo);
  }
    public static void userCenter(){
        mHandler.sendEmptyMessage(MSG_USER_CENTER);
    }

  /**
   * SDK消息分发
   */
  static class SdkHandler extends Handler {

    /**
     * Held weakly so the static handler and its queued messages do not keep the manager alive by
     * themselves.
     */
    WeakReference<SdkManager> managerRef;

    SdkHandler(SdkManager manager) {
      managerRef = new WeakReference<SdkManager>(manager);
    }

    @Override
    public void handleMessage(Message msg) {

        // Each case below dereferences manager directly, so it expects the manager to still be
        // reachable when the message is handled.
        final SdkManager manager = managerRef.get();
        switch (msg.what) {

          case MSG_Login:
              manager.startLogin();
            break;

          case MSG_Logout:
              // The launch view is added before logout starts. A successful logout immediately
              // starts a new login, while a failed one removes the launch view again.
              manager.mActivity.addViewLaunch();
              // The listener callbacks run from the SDK. The success path reaches startLogin
              // without going through MSG_Login.
              WXCommPlatform.getInstance().logout(manager.mActivity, new WXLogoutListener() {
                  @Override
                  public void onLogoutSuccess() {
                      manager.startLogin();
                  }

                  @Override
                  public void onLogoutFailure(String msg) {
                      manager.finishAllInit();
                  }
              });
              // SDK注销接口，注销成功后重新登陆

            break;

          case MSG_Pay:
            // SDK支付接口，支付参数见eventParam
              try {
                  // A JSONException from parsing, or from getInt on a missing or non-integer ratio
                  // or money, ends up in the catch below, and no pay call is made. Missing string
                  // fields become empty strings through optString.
                  String eventParam = (String)msg.obj;
                  JSONObject productInfo = new JSONObject(eventParam);
                  WXPayInfo payInfo = new WXPayInfo();
                  payInfo.setProductId(productInfo.optString("goodsId")); // 商品id
                  payInfo.setProductName(productInfo.optString("goods")); // 商品名称
                  payInfo.setProductDesc(productInfo.optString("goods")); // 商品描述
                  payInfo.setRatio(productInfo.getInt("ratio"));
                  payInfo.setOrderId(productInfo.optString("orderId"));
                  payInfo.setRoleId(productInfo.optString("roleId"));
                  payInfo.setRoleName(productInfo.optString("roleName"));
                  payInfo.setRoleLevel(productInfo.optString("level"));
                  payInfo.setServerId(productInfo.optString("serverId"));
                  payInfo.setServerName(productInfo.optString("serverName"));
                  payInfo.setGoodsCount(1);
                  payInfo.setExtraInfo("");
                  // money is read as whole units and scaled by 100; for example money 6 gives a
                  // price of 600.
                  payInfo.setPrice(productInfo.getInt("money") * 100);
                  // Success is only logged. Only failure is reported to script, through
                  // SdkPayCallback.
                  WXCommPlatform.getInstance().pay(manager.mActivity, payInfo, new WXPayListener() {
                      @Override
                      public void onPaySuccess(String orderId) {
                          Log.i(TAG,"支付成功:@orderId:" + orderId);
                      }

                      @Override
                      public void onPayFailure(String msg, String orderId) {
                          Log.i(TAG,"支付失败:@orderId:" + msg + ";@orderId:" + orderId);
                          //支付失败
                        JSONObject payResult = new JSONObject();
                            try {
                                // The failure payload is {"operate":2}, passed to SdkPayCallback
                                // as a quoted string.
                                payResult.put("operate", 2);
                                manager.mActivity.CallJs("window.SdkPayCallback('" + payResult.toString() + "')");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                      }
                  });
              } catch (JSONException e) {
                  Log.i(TAG,"支付参数异常: " + e.getMessage());
              }
            break;

          case MSG_LoginCallback:
            // 登陆回调，LoginData 里包含了登陆信息; boolean mResult; // 登陆结果 String
            // mUid;// 用户ID String mToken;// token信息 JSONObject extraData;//
            // 扩展登陆信息
              LoginData loginData = (LoginData)msg.obj;
              // Runs for both success and failure LoginData. finishAllInit is called after the
              // script callback on either outcome, unless building the JSON throws.
              JSONObject loginResult = new JSONObject();
              try {
                  // channelId is read from the static instance, not from manager.
                  loginResult.put("result", loginData.mResult);
                  loginResult.put("uid", loginData.mUid);
                  loginResult.put("channelId", SdkManager.instance.mPid);
                  loginResult.put("sessionID", loginData.mSessionID);
                  loginResult.put("loginData", loginData.mLoginData);
                  // site is always this fixed value; the login's own data string goes to script
                  // through GetSite instead.
                  loginResult.put("site","dhsg_data");

                  manager.mActivity.CallJs("window.SdkLoginCallback('" + loginResult.toString() + "')");
                  manager.finishAllInit();
              } catch (JSONException e) {
                  e.printStackTrace();
              }
            break;

          case MSG_PayCallback:
            // 支付结果通知
            JSONObject JSpayCallbackResult = new JSONObject();
            // SUCCESS (0) in arg1 gives {"status":true}. Any other value gives status false plus
            // msg.obj as info.
            if (msg.arg1 == SUCCESS) {
                try {
                    JSpayCallbackResult.put("status", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSpayCallbackResult.put("status", false);
                    JSpayCallbackResult.put("info", msg.obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            manager.mActivity.CallJs("window.SdkPayCallback('" + JSpayCallbackResult.toString() + "')");
            break;
          case MSG_Authentication:
          /**
           * 实名认证回调，arg1为0时status为true
           */
              JSONObject JSauthResult = new JSONObject();
              try {
                  // status is true only when arg1 equals SUCCESS (0). The result goes to
                  // BindAccountCallBack, the same script function that MSG_BindCallBack uses.
                  JSauthResult.put("status", msg.arg1 == SUCCESS);
                  manager.mActivity.CallJs("window.BindAccountCallBack('" + JSauthResult.toString() + "')");
              } catch (JSONException e) {
                  throw new RuntimeException(e);
              }
          break;
              case MSG_ReportEvent:
                  try{
                      Log.i(TAG, "上报事件:@eventParam:" + "===" + msg.obj);
                      // msg.obj must be the JSON string from sendMessageJson. Bad JSON is logged
                      // and nothing is submitted.
                      JSONObject reportEvent = new JSONObject((String)msg.obj);
                      
                      SubmitData data = new SubmitData();
                      // optInt gives 0 for a missing or non-numeric eventType, and optString gives
                      // "" for missing text fields.
                      data.setTypeId(reportEvent.optInt("eventType"));
                      data.setRoleId(reportEvent.optString("roleId"));
                      data.setRoleName(reportEvent.optString("roleName"));
                      data.setRoleLevel(reportEvent.optString("roleLevel"));
                      data.setZoneId(reportEvent.optString("serverId"));
                      data.setZoneName(reportEvent.optString("serverName"));
                      data.setVip(reportEvent.optString("Vip"));
                      data.setPartyName(reportEvent.optString("partyName"));
                      data.setCreateRoleTime(reportEvent.optString("createRoleTime"));
                      data.setOnLineTime(reportEvent.optString("onLineTime"));
                      WXCommPlatform.getInstance().submitRoleData(manager.mActivity, data);
                  } catch (JSONException e) { 
                      Log.i(TAG,"上报参数异常: " + e.getMessage());
                  }
              
                  break;
          
          case MSG_AdCallBack:

              JSONObject callback = new JSONObject();
              // On success operate echoes arg2 from AdShowCallBack. On any other state the payload
              // is fixed at status false with operate 99.
              if (msg.arg1 == SUCCESS) {
                  try {
                      callback.put("status", true);
                      callback.put("operate", msg.arg2);
                  } catch (JSONException e) {
                      e.printStackTrace();
                  }
              }else{
                  try {
                      callback.put("status", false);
                      callback.put("operate", 99);
                  } catch (JSONException e) {
                      e.printStackTrace();
                  }
              }
              manager.mActivity.CallJs("window.ShowAdCallBack('" + callback.toString() + "')");
              break;

          case MSG_BindCallBack:
              JSONObject JSbindResult = new JSONObject();
              try {
                  // true only when arg1 equals SUCCESS (0); any other code reports false.
                  JSbindResult.put("status", msg.arg1 == SUCCESS);
                  manager.mActivity.CallJs("window.BindAccountCallBack('" + JSbindResult.toString() + "')");
              } catch (JSONException e) {
                  throw new RuntimeException(e);
              }
              break;
          case MSG_ReviewGameCallBack:
              // msg.obj must be a Boolean; a null obj throws on unboxing. The result is passed to
              // script as an unquoted literal.
              if ((Boolean) msg.obj) {
                  manager.mActivity.CallJs("window.ReviewGameCallBack(true)");
              } else {
                  manager.mActivity.CallJs("window.ReviewGameCallBack(false)");
              }
              break;
          case MSG_PingFenCallBack:
              boolean pingFenResult = (Boolean) msg.obj;
              // Unlike ReviewGameCallBack, the boolean reaches script as a quoted string such as
              // 'true'.
              manager.mActivity.CallJs("window.PingFenCallBack('" + pingFenResult + "')");
              break;
          case MSG_SwitchAccountCallBack:
              // Always reports 'true'; the message carries no payload.
              manager.mActivity.CallJs("window.SwitchAccountCallBack('true')");

              break;
          case MSG_TimeOver:
           manager.mActivity.CallJs("window.TimeOverCallBack()");
              break;
          // Codes with no case of their own end here and are dropped without any script callback.
          default:
            break;
        }

      }

    /**
     * 校验上报参数是否为合法的JSON
     */
    protected void callReport(int type, String json) {
      try {
          // Parses only to check that the text is JSON. The object is discarded and a parse error
          // is only printed.
          new JSONObject(json);
      } catch (JSONException e) {
          e.printStackTrace();
      }
    }

  }

}
