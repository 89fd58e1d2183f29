/*
 * Resource and window helpers shared by the SDK's views, plus a per-tag registry of dialogs.
 * getThisDialog closes a still-showing dialog of the same tag before creating and recording a new
 * one. getResId resolves every resource by name in the app's own package.
 */
package com.wx.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.wx.sdk.base.PBaseDialog;

import java.util.HashMap;
import java.util.Map;

public class PTools {

    /** The last dialog made for each tag. */
    private static final Map<String, PBaseDialog> dialogs = new HashMap<>();

    /**
     * A new dialog from the layout; one with the same tag that is still showing is closed, so each
     * tag shows one screen at a time.
     */
    public static PBaseDialog getThisDialog(Activity activity, String layoutName, String tag) {
        PBaseDialog old = dialogs.get(tag);
        if (old != null && old.isShowing()) {
            old.dismiss();
        }
        PBaseDialog dialog = new PBaseDialog(activity, layoutName);
        dialogs.put(tag, dialog);
        return dialog;
    }

    public static int getResId(Context context, String type, String name) {
        // getIdentifier returns 0 when nothing matches, which callers such as
        // PBaseDialog.findViewByName check for.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_FOCUSABLE keeps key input going to the activity underneath, and TRANSLUCENT
        // keeps see-through parts of the view transparent.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        return params;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
}
