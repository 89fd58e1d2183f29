/*
 * Drives a full game start under Robolectric against a local SdkServer bound to the fixed port
 * 8765. It builds AppActivity, then calls SdkManager.init and login as the game's script would.
 * Once the content view is empty, it prints what the engine logged and whatever dialog is on
 * screen. It asserts nothing; the output on stdout is what gets read.
 */
package com.dream.gamejsb;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stub.Loop;
import stub.SdkServer;

/**
 * The README's Start: the host's part only. The server stand-in on the manifest's port, the game's
 * activity, the calls the game's script makes at start; then what the engine got and what shows.
 * Run: mvn -q test -Dtest=StartGame -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() {
        SdkServer server = SdkServer.start(8765);
        try {
            AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            SdkManager.init();
            SdkManager.login();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Polls until android.R.id.content has no children, and each check first calls
            // Loop.idle(100) so that posted work and network answers can move on.
            Loop.until(() -> {
                Loop.idle(100);
                return content.getChildCount() == 0;
            });
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJS")) {
                System.out.println("engine <- " + item.msg);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("screen: " + (dialog != null && dialog.isShowing() ? "dialog" : "game"));
            if (dialog != null && dialog.isShowing()) {
                print(dialog.getWindow().getDecorView());
            }
        } finally {
            // Stopping in finally frees port 8765 even when a step throws, so the next run can
            // bind it again.
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first and prints each visible TextView, and an invisible view
     * hides its whole subtree. TextView is tested before ViewGroup, so buttons and edit fields
     * also print as text. An empty one prints its hint in brackets, so a field with hint h shows
     * as [h].
     */
    static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            System.out.println("  " + v.getClass().getSimpleName() + ": "
                    + (t.getText().length() > 0 ? t.getText() : "[" + t.getHint() + "]"));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
