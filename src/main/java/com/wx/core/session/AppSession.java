/*
 * Static state for the whole SDK, shared by every other class. init must run with the game's
 * activity before the context, site config and settings-backed checks are usable; until then they
 * return null or their restricted value. setSwitches sets the switches and the red-packet flag
 * together. LoginManager sets the login user and the authenticating flag, and logout clears them.
 * The three managers are created once with the class and never replaced.
 */
package com.wx.core.session;

import android.app.Activity;
import android.content.Context;

import com.wx.platformcore.request.HostConfig;
import com.wx.sdk.callback.PLoginListener;
import com.wx.sdk.callback.PPayListener;
import com.wx.sdk.model.SwitchBoolBean;
import com.wx.sdk.model.UserEntity;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.utils.SPutils;

/**
 * The SDK's session: the game's activity, the server's switches, the logged-in user, the
 * listeners of the game, and the managers that show the SDK's screens.
 */
public class AppSession {

    /**
     * True while a login user waits on the real-name screen; set through
     * LoginManager.handleLoginUser.
     */
    public static boolean isAuthenticating;
    /** The red-packet switch from sdk/init. */
    public static boolean enabled;
    public static String recommendText;

    private static Activity activity;
    private static Context context;
    private static SiteConfig siteConfig;
    private static SwitchBoolBean switches;
    private static UserEntity loginUser;
    private static PLoginListener loginListener;
    private static PPayListener payListener;
    private static final LoginManager loginManager = new LoginManager();
    private static final DialogManager dialogManager = new DialogManager();
    private static final PolicyHelper policyHelper = new PolicyHelper();

    public static void init(Activity act) {
        activity = act;
        // The activity itself, so the screens may start activities with it.
        context = act;
        // Reads the manifest meta-data at once, so site and aid are fixed from init onward.
        siteConfig = new SiteConfig(context);
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return context;
    }

    public static void setSwitches(SwitchBoolBean bean) {
        switches = bean;
        // A null bean and a missing red-packet entry both give false; setSwitches(null) also
        // clears the switches.
        enabled = bean != null && bean.getSdkRedPacket() != null && bean.getSdkRedPacket().isS();
    }

    public static SwitchBoolBean getSwitches() {
        return switches;
    }

    public static LoginManager getLoginManager() {
        return loginManager;
    }

    public static DialogManager getDialogManager() {
        return dialogManager;
    }

    public static PolicyHelper getPolicyHelper() {
        return policyHelper;
    }

    public static void setLoginListener(PLoginListener listener) {
        loginListener = listener;
    }

    public static PLoginListener getLoginListener() {
        return loginListener;
    }

    public static void setPayListener(PPayListener listener) {
        payListener = listener;
    }

    public static PPayListener getPayListener() {
        return payListener;
    }

    public static String getBaseUrl() {
        return HostConfig.domain;
    }

    public static SiteConfig getSiteConfig() {
        return siteConfig;
    }

    public static void setLoginUser(UserEntity user) {
        loginUser = user;
    }

    public static UserEntity getLoginUser() {
        return loginUser;
    }

    public static UserInfo getUserInfo() {
        return UserInfoStore.getInstance().getUserInfo();
    }

    /** Device ids stay unread until the user has agreed at a login. */
    public static boolean isDeviceIdRestricted() {
        // A missing context counts as restricted. LoginManager.showRemind writes the flag true
        // when the reminder's OK is tapped.
        return context == null || !SPutils.getUtils(context).getBoolean("SP_WX_AGREED", false);
    }

    public static void logout() {
        loginUser = null;
        isAuthenticating = false;
        // Clears only the current user: setUserInfo(null) returns early, so the saved account list
        // stays.
        UserInfoStore.getInstance().setUserInfo(null);
    }
}
