/*
 * Shows a scrolling notice as a separate window over an activity, held in one static instance.
 * showNotice builds the window parameters, view, close button and a countdown, but attach is what
 * adds the window and starts scrolling. The close button detaches the view, sets suppressed and
 * starts the countdown. Until the countdown finishes, attach returns without showing anything;
 * when it finishes, the notice is attached again. release cancels the countdown and nulls every
 * field, including the static instance.
 */
package com.wx.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.wx.sdk.custom.ScrollTextView;
import com.wx.sdk.utils.PTools;

public class NoticeWindow {
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public ScrollTextView scrollText;
    public View rootView;
    public boolean attached = false;

    // Set after the user closes the notice; cleared when the countdown finishes
    public boolean suppressed = false;

    public NoticeCountDownTimer countDownTimer;

    public static NoticeWindow instance;

    public static NoticeWindow getInstance() {
        if (instance == null) {
            synchronized (NoticeWindow.class) {
                if (instance == null) {
                    instance = new NoticeWindow();
                }
            }
        }
        return instance;
    }

    /**
     * Builds but does not add the window; call attach to show it.
     */
    public void showNotice(Activity activity, String text, String content, int time) {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = PTools.getLayoutParams();

        // In full-screen activities the window is pushed down by the status bar height.
        if (hasFullScreenFlag(activity)) {
            layoutParams.y = getStatusBarHeight(activity);
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Landscape gets 85% of the width, e.g. 2400 px gives 2040; portrait spans the full width.
        if (screenWidth > screenHeight) {
            layoutParams.width = (int) (screenWidth * 0.85);
        } else {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        rootView = View.inflate(activity,
                PTools.getResId(activity, "layout", "p_notice_main"), null);

        // API 26+ uses an application panel, API 22 and below a toast window tied to the
        // activity's window token, and API 23 to 25 keep the type from PTools.getLayoutParams.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        } else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            layoutParams.token = activity.getWindow().getDecorView().getWindowToken();
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        ImageView closeNotice = rootView.findViewById(PTools.getResId(activity, "id", "p_notice_close"));
        closeNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detach();

                if (countDownTimer != null) {
                    suppressed = true;
                    countDownTimer.start();
                }
            }
        });

        scrollText = rootView.findViewById(PTools.getResId(activity, "id", "p_notice_roll"));
        scrollText.setSpeed(3);
        scrollText.setTextX(closeNotice.getX());
        scrollText.setText(text);
        scrollText.setTextColor(activity.getResources().getColor(PTools.getResId(activity, "color", "p_text")));
        scrollText.stopScroll();
        // Total and interval are both time minutes in milliseconds, e.g. 5 gives 300000; onTick is
        // empty, so only onFinish matters.
        countDownTimer = new NoticeCountDownTimer(60 * 1000 * time, 60 * 1000 * time);
    }

    public int getScrollTextHeight() {
        if (scrollText != null) {
            // Zero specs are UNSPECIFIED, so this returns the text's natural height even when the
            // notice is not attached.
            scrollText.measure(0, 0);
            return scrollText.getMeasuredHeight();
        }
        return 0;
    }

    public void detach() {
        if (scrollText == null || rootView == null || windowManager == null) {
            return;
        }

        if (!attached) {
            return;
        }
        try {
            scrollText.stopScroll();
            windowManager.removeView(rootView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // attached is cleared even if removeView throws, so a later attach tries to add again.
        attached = false;
    }

    /**
     * Does not remove an attached view; call detach first for that.
     */
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (scrollText != null) {
            scrollText.stopScroll();
            scrollText.release();
        }

        countDownTimer = null;
        windowManager = null;
        layoutParams = null;
        scrollText = null;
        rootView = null;
        attached = false;
        suppressed = false;
        instance = null;
    }

    public void attach() {

        if (scrollText == null || rootView == null || windowManager == null) {
            return;
        }
        if (attached) {
            return;
        }
        if (suppressed) {
            return;
        }
        try {
            scrollText.startScroll();
            windowManager.addView(rootView, layoutParams);
            // Set only after addView succeeds, so a failed add can be retried.
            attached = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public final boolean hasFullScreenFlag(Activity activity) {
        int flag = activity.getWindow().getAttributes().flags;
        // True when the FLAG_FULLSCREEN bit is set, whatever other flags are set.
        return (flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public class NoticeCountDownTimer extends CountDownTimer {

        public NoticeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Lifts the suppression set by the close button and shows the notice again.
            suppressed = false;
            attach();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
