/*
 * Shows a one-button alert through AlertDialog.Builder. Because setCancelable(false) blocks back
 * presses and outside taps, the positive button is the only way to close it, and the only moment
 * the listener runs.
 */
package com.wx.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class PAlertManager {

    public interface onClickListener {
        void onClickOk();
    }

    /**
     * A message the user must confirm; OK closes it, then tells the listener (may be null).
     */
    public static void showMessageOK(Activity activity, String msg, final onClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClickOk();
                        }
                    }
                })
                .show();
    }
}
