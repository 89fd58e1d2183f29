/*
 * Runs the SDK init and login against a local SdkServer and checks the red-packet floating image,
 * its activities dialog with the web bridge, and the scrolling notice window. start() turns the
 * server's red-packet switch on or off, initializes, logs in through the dialog manager and lets
 * delayed work run; windows() finds floating views by a child id in Robolectric's window manager.
 * Static state in RedPacketHelper is reset after each test, because the image window, roleData and
 * the last dialog time outlive a single test otherwise.
 */
package com.wx.ui;

import static android.view.WindowManager.LayoutParams.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.view.View;

import com.wx.core.session.AppSession;
import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXUser;
import com.wx.platformcore.request.HostConfig;
import com.wx.sdk.custom.TWebView;
import com.wx.sdk.utils.PTools;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stub.Loop;
import stub.SdkServer;

// RedPacketHelper's 800 ms on the test clock
@Config(instrumentedPackages = "com.wx.ui")
@RunWith(RobolectricTestRunner.class)
public class RedPacketNoticeTest {

    /**
     * Each test instance starts its own server, so accounts and reports don't carry between tests.
     */
    SdkServer server = SdkServer.start(0);
    Activity activity;
    String uid;
    /**
     * Index 0 is set by the init callback and index 1 by the login callback; start clears both so
     * that a second start waits again.
     */
    boolean[] done = new boolean[2];

    @Before
    public void setUp() {
        // Set before init so that the page the dialog loads is this server's /rp, as
        // pageAnswersTheWebBridge checks.
        server.redPacketUrl = server.url() + "/rp";
        HostConfig.domain = server.url();
        // The uid returned here is what getRoleInfo must report for this account.
        uid = server.addAccount("rp01", "pw1234", "110101199001011234");
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        // Two clicks on the image open a single dialog, so lastDialogTime gates repeated opens;
        // resetting it keeps a later test's first open from being swallowed.
        RedPacketHelper.releaseRedPacketImage();
        RedPacketHelper.lastDialogTime = 0;
        server.stop();
    }

    // sdk/init with the red-packet switch, then a login
    void start(boolean on) {
        // With the switch off, login shows no image, which the end of
        // imageAfterLoginOpensThePageOnce relies on.
        server.redPacketOn = on;
        done[0] = done[1] = false;
        WXCommPlatform.getInstance().onCreate(activity, new WXInitListener() {
            public void onInitSuccess() { done[0] = true; }
            public void onInitFailure(String msg) { fail(msg); }
        });
        Loop.until(() -> done[0]);
        WXCommPlatform.getInstance().login(activity, new WXLoginListener() {
            public void onLoginSuccess(WXUser user) { done[1] = true; }
            public void onLoginFailure(String msg) { fail(msg); }
        });
        // Login only completes once the SDK's own login dialog submits these credentials.
        AppSession.getDialogManager().login("rp01", "pw1234");
        Loop.until(() -> done[1]);
        Loop.idle(800);
    }

    int id(String type, String name) {
        return PTools.getResId(activity, type, name);
    }

    /**
     * Collects every view added to the window manager that contains a view with the given id name,
     * so the count shows how many copies of a floating window are attached.
     */
    java.util.List<View> windows(String name) {
        java.util.List<View> found = new java.util.ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (v.findViewById(id("id", name)) != null) {
                found.add(v);
            }
        }
        return found;
    }

    @Test
    public void imageAfterLoginOpensThePageOnce() {
        start(true);
        // start(true) already shows the image; calling show again must still leave exactly one
        // window.
        RedPacketHelper.showRedPacketImage(activity);
        java.util.List<View> images = windows("p_red_packet_dot");
        assertEquals(1, images.size());
        View image = images.get(0);
        View dot = image.findViewById(id("id", "p_red_packet_dot"));
        dot.setVisibility(View.VISIBLE);
        // Hiding and closing both reset the dot to GONE; the dot is made visible again before each
        // step so that each call is checked on its own.
        RedPacketHelper.hideRedPacketImage();
        assertEquals(View.GONE, dot.getVisibility());
        dot.setVisibility(View.VISIBLE);
        RedPacketHelper.closeRedPacketImage();
        assertEquals(View.GONE, dot.getVisibility());

        int shown = ShadowDialog.getShownDialogs().size();
        // The second click falls inside the gate kept in lastDialogTime, so only one new dialog
        // appears.
        image.performClick();
        image.performClick();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(id("style", "p_BottomDialogAnimation"),
                ShadowDialog.getLatestDialog().getWindow().getAttributes().windowAnimations);
        // Opening the page makes the SDK send a report of "1" to the server.
        Loop.until(() -> server.reports.contains("1"));

        // A role is submitted first so that clearing roleData on logout can be observed.
        WXCommPlatform.getInstance().submitRoleData(activity, new SubmitData());
        WXLogoutListener out = new WXLogoutListener() {
            public void onLogoutSuccess() { }
            public void onLogoutFailure(String msg) { fail(msg); }
        };
        WXCommPlatform.getInstance().logout(activity, out);
        // Logout removes the image window and forgets the role data.
        assertTrue(windows("p_red_packet_dot").isEmpty());
        assertNull(RedPacketHelper.roleData);
        start(true);
        assertEquals(1, windows("p_red_packet_dot").size());

        WXCommPlatform.getInstance().logout(activity, out);
        // The second logout ends the session before start(false), so the login there runs with the
        // switch off and shows no image.
        start(false);
        assertTrue(windows("p_red_packet_dot").isEmpty());
    }

    @Test
    @Config(qualifiers = "land")
    public void pageAnswersTheWebBridge() throws Exception {
        start(true);
        SubmitData role = new SubmitData();
        role.setRoleId("r7");
        // Role id r7 must appear in the page's getRoleInfo answer.
        WXCommPlatform.getInstance().submitRoleData(activity, role);
        RedPacketHelper.showActivitiesDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(id("style", "p_BottomDialogAnimation_land"), dialog.getWindow().getAttributes().windowAnimations);
        TWebView web = dialog.findViewById(id("id", "p_red_packet_web"));
        ShadowWebView sw = shadowOf(web);
        assertEquals(server.redPacketUrl, sw.getLastLoadedUrl());
        // The dialog's web view exposes its bridge under the name "wxAndroid".
        TWebView.JsCallApi api = (TWebView.JsCallApi) sw.getJavascriptInterface("wxAndroid");

        // The answer is pushed back to the page as a javascript: call whose argument is a quoted
        // JSON string. JSONTokener reads that string literal after the first '(' and the result is
        // parsed again as JSON.
        api.callFunc("getRoleInfo", null);
        String js = sw.getLastEvaluatedJavascript();
        assertTrue(js.startsWith("javascript:window['wxReceiveDataFromAndroid']("));
        JSONObject o = new JSONObject((String) new JSONTokener(js.substring(js.indexOf('(') + 1)).nextValue());
        // The token field carries the logged-in user's session id.
        assertEquals("dhsg 1004 " + uid + " r7 " + AppSession.getLoginUser().getSessionid(), o.get("site") + " "
                + o.get("aid") + " " + o.get("uid") + " " + o.get("roleid") + " " + o.get("token"));

        api.callFunc("openUri", "{\"uri\":\"http://127.0.0.1/x\"}");
        assertEquals("http://127.0.0.1/x", shadowOf(activity).getNextStartedActivity().getDataString());
        // Without a uri field no activity is started.
        api.callFunc("openUri", "{}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        api.callFunc("copyToClipboard", "{\"content\":\"C0DE\"}");
        assertEquals("C0DE", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        // Each entry is "bridge-name path": the opened URL must start with the server domain plus
        // that path and carry site=dhsg.
        for (String call : new String[] {"showPrivacyPolicy /private_new.html", "showUserPolicy /userprotocol_new.html"}) {
            api.callFunc(call.split(" ")[0], null);
            String url = shadowOf(activity).getNextStartedActivity().getDataString();
            assertTrue(url, url.startsWith(server.url() + call.split(" ")[1]) && url.contains("site=dhsg"));
        }

        dialog.findViewById(id("id", "p_red_packet_close")).performClick();
        // The web view is destroyed asynchronously, so the test pumps the looper until the shadow
        // reports destroy and then checks that the view was detached.
        Loop.until(sw::wasDestroyCalled);
        assertNull(web.getParent());
    }

    @Test
    @Config(qualifiers = "land")
    public void noticeClosesComesBackAndIsReleased() {
        // Makes CountDownTimer follow Robolectric's clock, so Loop.idle can run the notice's
        // timers.
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        // With fullscreen and keep-screen-on flags set, the notice sits below the top (y > 0) and
        // is 85% of the screen width, truncated: a 1000 px wide screen gives 850.
        activity.getWindow().setFlags(FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON, -1);
        NoticeWindow notice = NoticeWindow.getInstance();
        notice.showNotice(activity, "notice", null, 1);
        assertTrue(notice.layoutParams.y > 0);
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85), notice.layoutParams.width);
        activity.getWindow().setFlags(0, -1);
        // The check reads the window's current flags, so clearing them turns it false.
        assertFalse(notice.hasFullScreenFlag(activity));

        notice.attach();
        assertEquals(1, windows("p_notice_roll").size());
        View close = notice.rootView.findViewById(id("id", "p_notice_close"));
        // Closing hides the notice for 60 s: it is still gone after 59 s and attached again after
        // one more second.
        close.performClick();
        Loop.idle(59_000);
        assertTrue(windows("p_notice_roll").isEmpty());
        Loop.idle(1_000);
        assertEquals(1, windows("p_notice_roll").size());

        close.performClick();
        // release after a close stops the notice from returning, even after a full 60 s.
        notice.release();
        Loop.idle(60_000);
        assertTrue(windows("p_notice_roll").isEmpty());
        System.clearProperty("robolectric.useRealCountDownTimer");
    }
}
