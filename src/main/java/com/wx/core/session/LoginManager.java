/*
 * Runs the steps that follow a server login answer. It opens the real-name screen, shows the
 * server's reminder, sets the session user and the authenticating flag in AppSession, and starts
 * the play-time query. All dialogs open on AppSession's activity, so AppSession.init must have run
 * first.
 */
package com.wx.core.session;

import android.text.TextUtils;

import com.wx.pay.ui.AuthenticationView;
import com.wx.platform.channel.WXAntiadditionHelper;
import com.wx.sdk.callback.PAuthenticationCallListener;
import com.wx.sdk.callback.PLoginListener;
import com.wx.sdk.model.Infant;
import com.wx.sdk.model.ServerData;
import com.wx.sdk.model.UserEntity;
import com.wx.sdk.utils.PAlertManager;
import com.wx.sdk.utils.SPutils;

/**
 * What happens after the server has answered a login: real-name screen, reminder, session user
 * and play-time rules.
 */
public class LoginManager {

    /**
     * The current user is the session user while it authenticates, so the play-time query after
     * a cancel knows it.
     */
    public void showAuthentication(String uid, String idcard, PAuthenticationCallListener listener) {
        // Needs a current user in AppSession.getUserInfo(), since its entity is taken without a
        // null check.
        handleLoginUser(AppSession.getUserInfo().getUserEntity(), true);
        new AuthenticationView(uid, listener).showDialog();
    }

    public void handleLoginUser(UserEntity user, boolean authenticating) {
        AppSession.setLoginUser(user);
        AppSession.isAuthenticating = authenticating;
    }

    /** With the real-name switch on, asks how long the user may play. */
    public void handleInfant(Infant infant) {
        WXAntiadditionHelper helper = WXAntiadditionHelper.getInstance();
        if (helper.isChecked()) {
            // Passes a null callback, so the query starts but nothing here hears its result.
            helper.getChannelIdQuery(AppSession.getActivity(), null);
        }
    }

    /** The server's reminder; its OK completes the login as an agreed login does. */
    public void showRemind(final ServerData sd, String type) {
        PAlertManager.showMessageOK(AppSession.getActivity(), sd.getRemind_text(),
                new PAlertManager.onClickListener() {
                    @Override
                    public void onClickOk() {
                        // Saving SP_WX_AGREED as true lifts AppSession.isDeviceIdRestricted for
                        // later calls.
                        SPutils sp = SPutils.getUtils(AppSession.getActivity());
                        sp.putBoolean("SP_WX_AGREED", true);
                        sp.putBoolean("SP_WX_CHECK_SELF", false);
                        PLoginListener listener = AppSession.getLoginListener();
                        if (listener != null) {
                            // The game's listener is told before the session user is set, so
                            // during onLoginSuccess AppSession.getLoginUser() still returns the
                            // earlier user.
                            listener.onLoginSuccess(sd.getUserEntity());
                        }
                        handleLoginUser(sd.getUserEntity(), false);
                        handleInfant(sd.getInfant());
                        // The notice dialog opens only for a non-empty notice; a null infant skips
                        // it.
                        if (sd.getInfant() != null && !TextUtils.isEmpty(sd.getInfant().getNotice())) {
                            PAlertManager.showMessageOK(AppSession.getActivity(), sd.getInfant().getNotice(), null);
                        }
                    }
                });
    }
}
