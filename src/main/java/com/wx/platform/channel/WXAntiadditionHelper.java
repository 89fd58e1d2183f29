/*
 * Runs a channel-side play-limit check. One request fetches a switch flag into isChecked. Another
 * fetches a query result that can block play at once or start a countdown. Blocking shows an OK
 * dialog on the main thread whose confirmation kills the app process, and with no activity the
 * process is killed immediately. The helper is a lazily created singleton that also receives the
 * countdown callbacks, so the mActivity and mChannelIdQuery stored by getChannelIdQuery are what
 * onFinish uses later.
 */
package com.wx.platform.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.wx.core.api.SwitchIdCardApi;
import com.wx.countdown.CountdownListener;
import com.wx.countdown.PausableCountdown;
import com.wx.platform.callback.ChannelIdQueryListener;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.model.ChannelIdQuery;
import com.wx.sdk.model.ChannelIdQueryBean;
import com.wx.sdk.model.ChannelSwitchIdCardBean;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.utils.LogUtils;
import com.wx.sdk.utils.PAlertManager;
import okhttp3.Request;

public class WXAntiadditionHelper implements CountdownListener {

  public static final String TAG = "WXAntiadditionHelper";

  public static WXAntiadditionHelper sInstance;
  public Activity mActivity;
  public PausableCountdown timer;
  public ChannelIdQuery mChannelIdQuery;
  /**
   * Taken from a successful switch response, and forced to false when the query request fails with
   * an HTTP status.
   */
  public boolean isChecked = false;
  /**
   * Becomes true only after a non-null switch response; error and failure reset it to false so the
   * next login call requests again.
   */
  public boolean isInit = false;

  public static final String MSG_NOT_ADULT = "由于您未满18周岁,无法进入游戏,请点击确认退出游戏";
  public static final String MSG_AUTH_FAIL = "由于您实名信息异常,请点击确认退出游戏";
  public static final String MSG_NET_ERROR = "网络连接失败,请检查网络";

  public static WXAntiadditionHelper getInstance() {
    if (sInstance == null) {
      synchronized (WXAntiadditionHelper.class) {
        if (sInstance == null) {
          sInstance = new WXAntiadditionHelper();
        }
      }
    }
    return sInstance;
  }

  /**
   * Always issues the switch request regardless of isInit; the activity argument is not used.
   */
  public void init(Activity activity) {
    LogUtils.e(TAG, "init...");
    getChannelSwitchIdCard();
  }

  /**
   * Requests the switch flag only while no successful response has been recorded.
   */
  public void login(Activity activity) {
    if(!isInit){
      LogUtils.e(TAG, "login...");
      getChannelSwitchIdCard();
    }
  }

  public boolean isChecked() {
    return isChecked;
  }

  private void getChannelSwitchIdCard() {
    SwitchIdCardApi.requestChannelSwitchIdCard(new PCallBack<ChannelSwitchIdCardBean>() {
      @Override
      public void onSuccess(ChannelSwitchIdCardBean channelSwitchIdCardBean) {
        // A successful call with a null bean leaves both flags unchanged.
        if(channelSwitchIdCardBean!=null){
          isInit = true;
          isChecked = channelSwitchIdCardBean.isS();
        }
      }

      @Override
      public void onError(Request request, Exception e) {
        LogUtils.d(TAG, "onError...");
        isInit = false;
      }

      @Override
      public void onFailure(HttpStatus status) {
        LogUtils.d(TAG, "onFailure...");
        isInit = false;
      }

      @Override
      public void onRequestBefore() {

      }
    });
  }


  public void getChannelIdQuery(final Activity activity,
      final ChannelIdQueryListener listener) {
    // The activity is kept so onFinish can show the blocking message after the countdown ends.
    this.mActivity = activity;
    SwitchIdCardApi.requestChannelIdQuery(new PCallBack<ChannelIdQueryBean>() {
      @Override
      public void onSuccess(ChannelIdQueryBean channelIdQueryBean) {
        if (channelIdQueryBean != null) {
          if (channelIdQueryBean.getChannelIdQuery() != null) {
            // The listener hears of success before the result is acted on. A t of 0 shows the
            // blocking message and returns without starting a timer. Otherwise a ctime of 1 starts
            // the countdown.
            if (listener != null) {
              listener.onChannelIdQuerySuccess(channelIdQueryBean.getChannelIdQuery());
            }
            mChannelIdQuery = channelIdQueryBean.getChannelIdQuery();
            if (mChannelIdQuery != null) {
              if (mChannelIdQuery.getT() == 0) {
                showMessageUi(activity, mChannelIdQuery.getMsg());
                return;
              }
              if (mChannelIdQuery.getCtime() == 1) {
                startTimer();
              }
            }

          } else {
            if (listener != null) {
              listener.onChannelIdQueryFailed("ChannelIdQueryBean getChannelIdQuery null");
            }
          }
        } else {
          if (listener != null) {
            listener.onChannelIdQueryFailed("ChannelIdQueryBean null");
          }
        }
      }

      @Override
      public void onError(Request request, Exception e) {
        if (listener != null) {
          listener.onChannelIdQueryFailed("ChannelIdQueryBean onError");
        }
      }

      @Override
      public void onFailure(HttpStatus status) {
        // Only this failure path, not onError, clears isChecked and reports the network-error
        // message to the channel manager.
        if (listener != null) {
          listener.onChannelIdQueryFailed(status.toString());
        }
        isChecked = false;
        WXChannelManager.getInstance().onAntiadditionResult(TAG, isChecked, MSG_NET_ERROR);
      }

      @Override
      public void onRequestBefore() {
      }
    });

  }


  public void startTimer() {
    Log.i("wx_WXAntiadditionHelper", "开启防沉迷倒计时");
    if (mChannelIdQuery == null) {
      return;
    }
    Log.i("wx_WXAntiadditionHelper", "剩余游玩时间: " + mChannelIdQuery.getLtime());
    // Remaining time is converted from seconds to milliseconds with one-second ticks; for example
    // an ltime of 90 gives a 90000 ms countdown.
    timer = new PausableCountdown(mChannelIdQuery.getLtime() * 1000, 1000L);
    timer.setListener(this);
    timer.start();
  }

  @Override
  public void onTick(int millisUntilFinished) {
  }

  @Override
  public void onFinish() {
    // The timer is cancelled and cleared before the message is shown, and confirming that message
    // ends the process.
    if (timer != null) {
      timer.cancelTimer();
      timer = null;
    }
    if (mChannelIdQuery != null) {
      showMessageUi(mActivity, mChannelIdQuery.getMsg());
    }
  }



  // region 显示提示框
  public void showMessageUi(final Activity activity, final String msg) {
    if (activity != null) {
      // Posted to the main looper so the dialog is built on the UI thread whatever thread calls
      // this; confirming kills the current process.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          PAlertManager.showMessageOK(activity, msg,
              new PAlertManager.onClickListener() {
                @Override
                public void onClickOk() {
                  Process.killProcess(Process.myPid());
                }
              });
        }
      });
    } else {
      // With no activity to show a dialog, the process is killed at once without any message.
      Process.killProcess(Process.myPid());
    }
  }

  public void showMessageUi(final Activity activity, final String msg,
      final PAlertManager.onClickListener listener) {
    // Does nothing when either the activity or the listener is null, and never kills the process
    // itself; the caller's listener decides what confirmation does.
    if (activity != null && listener != null) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          PAlertManager.showMessageOK(activity, msg, listener);
        }
      });
    }
  }
// endregion


}
