/*
 * Static helpers for a floating red packet image and the activities dialog that opens when it is
 * tapped. Both are gated by AppSession.enabled. Dialog openings are throttled to one per 800 ms,
 * and each accepted opening sends a report request whose result is only logged.
 */
package com.wx.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import com.wx.core.session.AppSession;
import com.wx.core.api.SwitchIdCardApi;
import com.wx.sdk.callback.FloastCallBack;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.custom.RedPacketImage;
import com.wx.sdk.custom.RedPacketImageDialog;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.model.RoleData;
import com.wx.sdk.utils.PTools;
import okhttp3.Request;


public class RedPacketHelper {

    public static RoleData roleData;

    public static RedPacketImage redPacketImage;

    public static long lastDialogTime;

    /**
     * The field is nulled before hideWindow runs, so a later showRedPacketImage can build a new
     * image.
     */
    public static void releaseRedPacketImage() {
        if (roleData != null) {
            roleData = null;
        }
        if (redPacketImage != null) {
            RedPacketImage temp = redPacketImage;
            redPacketImage = null;
            temp.hideWindow();
        }
    }

    /**
     * Returns early when the feature is off, the activity is null or an image already exists, so
     * only one floating image exists at a time; a tap opens the dialog for this same activity.
     */
    public static void showRedPacketImage(final Activity activity) {
        if (!AppSession.enabled) {
            return;
        }
        
        if (activity==null){
            Log.e("wx_RedPacketImageHelper", "showRedPacketImage... Activity is null!");
            return;
        }

        if (redPacketImage != null) {
            return;
        }

        redPacketImage = new RedPacketImage(activity);
        redPacketImage.setFloastListener(new FloastCallBack() {
            @Override
            public void onClick() {
                Log.i("wx_RedPacketImageHelper", "===onClick===");
                RedPacketHelper.showActivitiesDialog(activity);
            }

        });
        redPacketImage.showWindow();
    }

    /**
     * Only hides the dot images; the window and the static reference stay.
     */
    public static void hideRedPacketImage() {
        if (redPacketImage != null) {
            redPacketImage.hideDotImages();
        }
    }

    public static void closeRedPacketImage() {
        if (redPacketImage != null) {
            redPacketImage.hideDotImages();
        }
    }

    public static void showActivitiesDialog(final Activity activity) {

        if (activity==null){
            Log.e("wx_RedPacketImageHelper", "showActivitiesDialog... Activity is null!");
            return;
        }

        if (!AppSession.enabled) {
            Log.e("wx_RedPacketImageHelper", "该活动，当前是关闭状态！！！");
            return;
        }

        // Measured from the last accepted opening, e.g. taps at 0, 500 and 900 ms open at 0 and
        // 900 only, because 500 is rejected without updating lastDialogTime.
        if (System.currentTimeMillis() - lastDialogTime < 800) {
            Log.e("wx_RedPacketImageHelper", "太频繁了");
            return;
        }
        lastDialogTime = System.currentTimeMillis();

        // Sent before the dialog is built and not awaited.
        sendStartupLog();


        String layout;
        String anim;

        // Picks layout and animation for the current orientation.
        if (PTools.isLandscape(activity)) {
            layout = "p_red_packet_activities_land";
            anim = "p_BottomDialogAnimation_land";
        } else {
            layout = "p_red_packet_activities";
            anim = "p_BottomDialogAnimation";
        }

        new RedPacketImageDialog(activity, layout,
                "p_FullScreenDialogStyle", anim).show();

    }

    /**
     * Replaces the primary clip with a plain-text clip under the given label.
     */
    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(label, text);
        cm.setPrimaryClip(clipData);
    }

    public static void sendStartupLog() {
        SwitchIdCardApi.report("1", new PCallBack<Object>() {

            @Override
            public void onFailure(HttpStatus httpStatus) {

                Log.e("wx_wxi", "onFailure: log1");
            }

            @Override
            public void onError(Request request, Exception e) {

                Log.e("wx_wxi", "onError: log1");
            }

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onSuccess(Object data) {

                Log.i("wx_wxi", "success: log1");
            }
        });
    }
}
