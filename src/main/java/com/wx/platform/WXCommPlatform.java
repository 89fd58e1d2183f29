/*
 * Game-facing entry point that turns the game's calls and listener types into the SDK's session,
 * screens and server requests. onCreate initialises AppSession and fills HostConfig.domain, so it
 * comes before the other calls. login and pay each store an adapter in AppSession that maps SDK
 * results onto the game's listener and then open the matching dialog, while logout and role
 * reports act directly and need no screen.
 */
package com.wx.platform;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wx.common.tools.LogTools;
import com.wx.core.api.SwitchIdCardApi;
import com.wx.core.session.AppSession;
import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.channel.WXAntiadditionHelper;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXUser;
import com.wx.platformcore.request.HostConfig;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.callback.PLoginListener;
import com.wx.sdk.callback.PPayListener;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.model.PayInfo;
import com.wx.sdk.model.PayTypeModel;
import com.wx.sdk.model.RoleData;
import com.wx.sdk.model.SwitchBoolBean;
import com.wx.sdk.model.UserEntity;
import com.wx.ui.RedPacketHelper;

import okhttp3.Request;

/**
 * The SDK's face to the game: start, login, logout, pay and role reports.
 */
public class WXCommPlatform {

  public static final String TAG = "WXCommPlatform";

  private static WXCommPlatform sInstance;

  /**
   * Returns the one shared instance, built on the first call.
   */
  public static WXCommPlatform getInstance() {
    if (sInstance == null) {
      synchronized (WXCommPlatform.class) {
        if (sInstance == null) {
          sInstance = new WXCommPlatform();
        }
      }
    }
    return sInstance;
  }

  /**
   * Reads the server's switches, then sets up the real-name rules; the listener hears either way.
   */
  public void onCreate(final Activity activity, final WXInitListener listener) {
    AppSession.init(activity);
    // The manifest's WX_DOMAIN meta-data is read only while no domain is set, so a domain assigned
    // earlier is kept; if the package cannot be found, the error is only logged and the domain
    // stays unchanged.
    if (TextUtils.isEmpty(HostConfig.domain)) {
      try {
        Bundle metaData = activity.getPackageManager().getApplicationInfo(
            activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        HostConfig.domain = metaData.getString("WX_DOMAIN");
      } catch (PackageManager.NameNotFoundException e) {
        LogTools.e(TAG, "no meta-data: " + e.getMessage());
      }
    }
    // On success the switches are stored and WXAntiadditionHelper is initialised before the game
    // hears onInitSuccess; a refused answer or a transport error reaches the game only as
    // onInitFailure text.
    SwitchIdCardApi.init(new PCallBack<SwitchBoolBean>() {
      @Override
      public void onSuccess(SwitchBoolBean switches) {
        AppSession.setSwitches(switches);
        WXAntiadditionHelper.getInstance().init(activity);
        listener.onInitSuccess();
      }

      @Override
      public void onFailure(HttpStatus status) {
        listener.onInitFailure(status.toString());
      }

      @Override
      public void onError(Request request, Exception e) {
        // String.valueOf gives the exception's class name followed by its message, if it has one.
        listener.onInitFailure(String.valueOf(e));
      }
    });
  }

  /**
   * WXControlCenter keeps only the latest listener and forwards logout and time-over events to it.
   */
  public void addAccountListener(WXAccountListener listener) {
    WXControlCenter.getInstance().setAccountListener(listener);
  }

  /**
   * Opens the login screen; its login reaches the game as a WXUser whose data is the user's JSON.
   */
  public void login(final Activity activity, final WXLoginListener listener) {
    // On onLoginSuccess the adapter stores the user and shows the red-packet image over the game's
    // activity, then gives the game the uid, the session id and the whole user serialised to JSON
    // by Gson.
    AppSession.setLoginListener(new PLoginListener() {
      @Override
      public void onLoginSuccess(UserEntity user) {
        AppSession.setLoginUser(user);
        RedPacketHelper.showRedPacketImage(activity);
        listener.onLoginSuccess(
            new WXUser(user.getUid(), user.getSessionid(), new Gson().toJson(user)));
      }
    });
    WXAntiadditionHelper.getInstance().login(activity);
    AppSession.getDialogManager().showLoginView();
  }

  public void logout(Activity activity, WXLogoutListener listener) {
    // The session is cleared and the red-packet image released before the game is told; the game
    // always hears success.
    AppSession.logout();
    RedPacketHelper.releaseRedPacketImage();
    listener.onLogoutSuccess();
  }

  /**
   * Asks the server for the pay types of this purchase and shows the chooser.
   */
  public void pay(Activity activity, WXPayInfo info, final WXPayListener listener) {
    final PayInfo payInfo = new PayInfo();
    payInfo.setOrder(info.getOrderId());
    payInfo.setWaresid(info.getProductId());
    payInfo.setProductName(info.getProductName());
    payInfo.setMoney(String.valueOf(info.getPrice() / 100));
    payInfo.setRoleid(info.getRoleId());
    payInfo.setRolename(info.getRoleName());
    payInfo.setServerid(info.getServerId());
    payInfo.setExtraInfo(info.getExtraInfo());
    // The stored adapter forwards a success with only its order and drops the message, while a
    // failure passes on both.
    AppSession.setPayListener(new PPayListener() {
      @Override
      public void onPaySuccess(String msg, String order) {
        listener.onPaySuccess(order);
      }

      @Override
      public void onPayFailure(String msg, String order) {
        listener.onPayFailure(msg, order);
      }
    });
    // The chooser opens only when the server returns pay types; otherwise the game hears the
    // failure at once, under its own order id, and no screen is shown.
    SwitchIdCardApi.getPayTypes(payInfo, new PCallBack<PayTypeModel>() {
      @Override
      public void onSuccess(PayTypeModel model) {
        AppSession.getDialogManager().showPayChooser(payInfo, model);
      }

      @Override
      public void onFailure(HttpStatus status) {
        listener.onPayFailure(status.toString(), payInfo.getOrder());
      }

      @Override
      public void onError(Request request, Exception e) {
        listener.onPayFailure(String.valueOf(e), payInfo.getOrder());
      }
    });
  }

  /**
   * Keeps the role for the red-packet page and sends it to the server.
   */
  public void submitRoleData(Activity activity, SubmitData data) {
    // Only the zone and role ids and names are copied for the red-packet page; the copy is stored
    // before the server answers, so it stays even if the report fails, and the full SubmitData
    // goes to the server.
    RoleData roleData = new RoleData();
    roleData.setZoneId(data.getZoneId());
    roleData.setZoneName(data.getZoneName());
    roleData.setRoleId(data.getRoleId());
    roleData.setRoleName(data.getRoleName());
    RedPacketHelper.roleData = roleData;
    // The server's answer is not used: a success does nothing and a refusal is only logged.
    SwitchIdCardApi.submitRole(data, new PCallBack<Object>() {
      @Override
      public void onSuccess(Object result) {
      }

      @Override
      public void onFailure(HttpStatus status) {
        LogTools.e(TAG, "submitRole: " + status);
      }
    });
  }
}
