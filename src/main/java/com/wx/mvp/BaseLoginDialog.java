/*
 * Builds a login dialog from a named layout on the current session activity and passes login
 * results to the session's login listener and login manager. The constructor inflates the layout
 * and wires the title, help and logo views. It then creates the presenter and view through
 * subclass hooks, links them, and calls initViews followed by onViewCreated. handleLoginSuccess
 * picks one of three paths from the server data: identity authentication, a remind screen, or
 * agreed login. Each path dismisses the dialog, which also detaches and drops the presenter. The
 * serverData field is shared state that a later authentication-cancel callback still reads.
 */
package com.wx.mvp;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wx.core.session.AppSession;
import com.wx.core.session.UserInfoStore;
import com.wx.sdk.base.PBaseDialog;
import com.wx.sdk.callback.PAuthenticationCallListener;
import com.wx.sdk.callback.PLoginListener;
import com.wx.sdk.model.ServerData;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.utils.PAlertManager;
import com.wx.sdk.utils.PTools;
import com.wx.sdk.utils.SPutils;

/**
 * Subclasses supply the presenter, view, layout name and lifecycle hooks, while this class itself
 * implements every LoginView callback.
 */
public abstract class BaseLoginDialog<V extends LoginView, P extends BasePresenter<V>> implements
    LoginView {

  public P presenter;
  public V view;
  /**
   * Set to null by dismissDialog, so once dismissed this instance can no longer be shown and a new
   * instance is needed.
   */
  public PBaseDialog dialog;
  public LinearLayout titleLayout;
  public View helpView;
  /**
   * Latest server data received; the authentication-cancel callback reads it after the dialog is
   * gone to apply infant handling.
   */
  public ServerData serverData;

  /**
   * Called from the superclass constructor, so field initializers declared in a subclass have not
   * yet run when this executes.
   */
  public abstract P createPresenter();

  public abstract V createView();

  public abstract String getLayoutName();

  public abstract void initViews();

  public abstract void onViewCreated();

  public abstract void onTitleClick();

  public void onHelpClick() {
    // 默认空实现
  }

  public String getTitle() {
    return "";
  }

  public String getDialogTag() {
    return "p_dialog";
  }

  /**
   * Read once during construction to set the help view's visibility, so changing it afterwards has
   * no effect on a built dialog.
   */
  public boolean isHelpVisible() {
    return false;
  }

  /**
   * Without a current activity the dialog stays null and no views are wired, yet the presenter,
   * view and both hooks still run, so subclasses must cope with a null dialog.
   */
  public BaseLoginDialog() {
    if (AppSession.getActivity() != null) {
      dialog = PTools.getThisDialog(AppSession.getActivity(), getLayoutName(), getDialogTag());
      titleLayout = (LinearLayout) dialog.findViewByName("p_title_ll");
      if (titleLayout != null) {
        // The dialog is dismissed and the presenter detached before onTitleClick runs, so that
        // hook sees a null presenter.
        titleLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismissDialog();
            BaseLoginDialog.this.onTitleClick();
          }
        });
      }
      helpView = dialog.findViewByName("p_iv_help");
      if (helpView != null) {
        helpView.setVisibility(isHelpVisible() ? View.VISIBLE : View.GONE);
        helpView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            BaseLoginDialog.this.onHelpClick();
          }
        });
      }
      ImageView logoView = (ImageView) dialog.findViewByName("p_logo_l");
      if (logoView != null) {
        // Long press shows a fixed string as a toast and returns false, so the event is not marked
        // as consumed.
        logoView.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            try {
              PTools.showToast(AppSession.getActivity(), "7.3.51");
            } catch (Exception e) {
              e.printStackTrace();
            }
            return false;
          }
        });
      }
      TextView titleTv = (TextView) dialog.findViewByName("p_title_tv");
      if (titleTv != null) {
        titleTv.setText(getTitle());
      }
    }
    // Creation happens only for fields still null; the presenter is given the object from
    // createView, not this dialog.
    if (presenter == null) {
      presenter = createPresenter();
    }
    if (view == null) {
      view = createView();
    }
    if (presenter != null && view != null) {
      presenter.setView(view);
    }
    // initViews always runs before onViewCreated, and both run after the presenter and view are
    // linked.
    initViews();
    onViewCreated();
  }

  public void showDialog() {
    if (dialog != null && AppSession.getActivity() != null) {
      dialog.show();
    }
  }

  /**
   * The presenter is detached even when the dialog is already null or there is no activity; any
   * exception from dismissal is swallowed.
   */
  public void dismissDialog() {
    try {
      destroyPresenter();
      if (dialog != null && AppSession.getActivity() != null) {
        dialog.dismiss();
        dialog = null;
      }

    } catch (Exception e) {
    }
  }

  /**
   * The null check makes repeated calls harmless, which matters because every dismissDialog call
   * reaches here.
   */
  public final void destroyPresenter() {
    if (presenter != null) {
      presenter.detachView();
      presenter = null;
    }
  }

  public void hideTitleLayout() {
    if (titleLayout != null) {
      // INVISIBLE rather than GONE keeps the title's space in the layout.
      titleLayout.setVisibility(View.INVISIBLE);
    }
  }


  @Override
  public void handleAuthentication(final UserInfo userInfo) {

    // userInfo is dereferenced for the uid before any callback runs, so it must be non-null here.
    // Both callbacks report login success with the same user entity. Cancel additionally applies
    // the infant data from serverData and shows its notice.
    SPutils.getUtils(AppSession.getActivity()).putBoolean("SP_WX_AGREED", true);
    SPutils.getUtils(AppSession.getActivity()).putBoolean("SP_WX_CHECK_SELF", false);
    AppSession.isAuthenticating = true;
    AppSession.getLoginManager().showAuthentication(userInfo.getUid(), userInfo.getIdcard(), new PAuthenticationCallListener() {

      @Override
      public void onAuthenticationSucceed(String message) {
        PLoginListener listener = AppSession.getLoginListener();
        if (listener != null) {
          if (userInfo != null) {
            listener.onLoginSuccess(userInfo.getUserEntity());
          }
        }
      }

      @Override
      public void onAuthenticationCancel() {
        if (serverData != null) {
          AppSession.getLoginManager().handleInfant(serverData.getInfant());
          if (serverData.getInfant() != null) {
            showNotice(serverData.getInfant().getNotice());
          }
        }
        PLoginListener listener = AppSession.getLoginListener();
        if (listener != null) {
          if (userInfo != null) {
            listener.onLoginSuccess(userInfo.getUserEntity());
          }
        }
      }
    });
    // Dismissal happens immediately after starting authentication without waiting for either
    // callback; the callbacks rely only on the captured userInfo and the serverData field.
    dismissDialog();

  }


  @Override
  public void handleAgreedLogin(ServerData sd) {
    serverData = sd;
    SPutils.getUtils(AppSession.getActivity())
        .putBoolean("SP_WX_AGREED", true);
    SPutils.getUtils(AppSession.getActivity())
        .putBoolean("SP_WX_CHECK_SELF", false);
    // The listener is told of success before the dialog closes and before the login manager
    // records the user and infant data. sd must be non-null.
    PLoginListener listener = AppSession.getLoginListener();
    if (listener != null) {
      listener.onLoginSuccess(sd.getUserEntity());
    }
    dismissDialog();
    AppSession.getLoginManager().handleLoginUser(sd.getUserEntity(), false);
    AppSession.getLoginManager().handleInfant(sd.getInfant());
    if (sd.getInfant() != null) {
      showNotice(sd.getInfant().getNotice());
    }
  }

  @Override
  public void handleLoginSuccess(ServerData sd) {
    // A null result only logs and returns, leaving serverData and the stored user info unchanged.
    if (sd == null) {
      Log.i("wx_Point", "handleLoginSuccess... 登录异常 userEntity is null");
      return;
    }
    serverData = sd;
    // User info is stored before branching. A non-empty id card wins over the remind flag. For
    // example, an empty id card with isRemind true goes to handleRemind with type "switchUI", and
    // otherwise the result goes to agreed login.
    UserInfoStore.getInstance().setUserInfo(sd.getUserInfo());
    if (!TextUtils.isEmpty(sd.getIdcard())) {
      handleAuthentication(sd.getUserInfo());
    } else if (sd.isRemind()) {
      handleRemind(sd, "switchUI");
    } else {
      handleAgreedLogin(sd);
    }
  }

  @Override
  public void handleRemind(ServerData sd, String type) {
    serverData = sd;
    // The dialog is closed, detaching the presenter, before the login manager shows the remind
    // screen.
    dismissDialog();
    AppSession.getLoginManager().showRemind(sd, type);
  }

  @Override
  public void showNotice(final String msg) {
    // Nothing is shown when there is no activity or the message is null or empty.
    if (AppSession.getActivity() != null && !TextUtils.isEmpty(msg)) {
      PAlertManager.showMessageOK(AppSession.getActivity(), msg, null);
    }
  }

  @Override
  public void setServerData(ServerData sd) {
    // A null argument is ignored and the previous server data is kept.
    if (sd != null) {
      this.serverData = sd;
    }
  }


}
