/*
 * Manages a small view added straight to the activity's WindowManager rather than to its layout.
 * The constructor inflates it once and prepares panel params; showWindow and hideWindow add and
 * remove that same view, and taps go to the FloastCallBack set last. The dot keeps its visibility
 * across hide and show.
 */
package com.wx.sdk.custom;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.wx.sdk.callback.FloastCallBack;
import com.wx.sdk.utils.PTools;

/**
 * The red-packet image floating at the right edge of the activity's window, with a dot on it.
 */
public class RedPacketImage {

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private final View rootView;
    private final View dotView;
    private FloastCallBack floastListener;
    /**
     * Tracks whether rootView is in the window, so repeated show or hide calls neither add it
     * twice nor remove a detached view, both of which WindowManager rejects with an exception.
     */
    private boolean attached;

    public RedPacketImage(Activity activity) {
        windowManager = activity.getWindowManager();
        layoutParams = PTools.getLayoutParams();
        // END with CENTER_VERTICAL pins it mid-height against the trailing edge, which is the
        // right edge in left-to-right layouts.
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        rootView = View.inflate(activity, PTools.getResId(activity, "layout", "p_red_packet_image"), null);
        dotView = rootView.findViewById(PTools.getResId(activity, "id", "p_red_packet_dot"));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floastListener != null) {
                    floastListener.onClick();
                }
            }
        });
    }

    public void setFloastListener(FloastCallBack floastListener) {
        this.floastListener = floastListener;
    }

    public void showWindow() {
        if (!attached) {
            windowManager.addView(rootView, layoutParams);
            attached = true;
        }
    }

    public void hideWindow() {
        if (attached) {
            windowManager.removeView(rootView);
            attached = false;
        }
    }

    public void showDotImages() {
        dotView.setVisibility(View.VISIBLE);
    }

    public void hideDotImages() {
        dotView.setVisibility(View.GONE);
    }
}
