/*
 * Robolectric tests that launch AppActivity against a local SdkServer and drive SdkManager's
 * static entry points the way the game script does. Results are read back from logs: script calls
 * appear under the Cocos2dxJS tag, and SdkManager's own messages under its TAG. Each test waits
 * through Loop.until on a log or server condition, or through Loop.idle for a delay, instead of
 * hooking callbacks.
 */
package com.dream.gamejsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.core.session.AppSession;
import com.wx.platform.channel.WXAntiadditionHelper;
import com.wx.platform.control.WXControlCenter;
import com.wx.platformcore.request.HostConfig;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stub.Loop;
import stub.SdkServer;

/** The game's start and each call its script makes, from AppActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    SdkServer server;
    AppActivity act;

    @Before
    public void setUp() {
        // start(0) is given, and the resulting url, not a fixed address, is what HostConfig.domain
        // points the SDK at.
        server = SdkServer.start(0);
        HostConfig.domain = server.url();
        // Clears the static singleton so each test starts with a fresh anti-addiction helper.
        WXAntiadditionHelper.sInstance = null;
        // Drops any login a previous test left in AppSession.
        AppSession.logout();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    static String lastJs() {
        List<String> js = logs("Cocos2dxJS");
        return js.isEmpty() ? "" : js.get(js.size() - 1);
    }

    boolean launchShown() {
        // The launch view counts as shown while the activity's content frame has any child, so
        // hiding it must remove it entirely.
        return ((ViewGroup) act.findViewById(android.R.id.content)).getChildCount() > 0;
    }

    void start() {
        act = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Waits for SdkManager's init-success log, then idles 3000 more so the launch view is gone
        // before the test body runs.
        Loop.until(() -> logs(SdkManager.TAG).contains("sdk初始化成功==========="));
        Loop.idle(3000);
    }

    @Test
    public void startShowsLaunchViewUntilSdkAndScriptAreReady() {
        act = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertTrue(launchShown());
        Loop.until(() -> logs(SdkManager.TAG).contains("sdk初始化成功==========="));
        // A short idle after init isn't enough: the launch view stays up until the longer delay
        // below.
        Loop.idle(50);
        assertTrue(launchShown());
        Loop.idle(3000);
        assertTrue(!launchShown());
        // Calling init again once ready answers the script straight away with status 1.
        SdkManager.init();
        assertEquals("window.SdkInitCallback(1)", lastJs());

        // With the server stopped, login fails, and the launch view must stay up even after the
        // same delay.
        server.stop();
        act = Robolectric.buildActivity(AppActivity.class).setup().get();
        Loop.until(() -> logs(SdkManager.TAG).contains("登陆失败==========="));
        Loop.idle(3000);
        assertTrue(launchShown());
    }

    @Test
    public void loginThenLogoutFromJs() throws Exception {
        // addAccount returns the uid the server assigned, which the login callback must echo.
        String uid = server.addAccount("player1", "secret1", "110101199001011234");
        start();
        SdkManager.login();
        Loop.idle(0);
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        ((TextView) login.findViewById(R.id.p_login_account_et)).setText("player1");
        ((TextView) login.findViewById(R.id.p_login_password_et)).setText("secret1");
        login.findViewById(R.id.p_login_button).performClick();
        Loop.until(() -> lastJs().startsWith("window.SdkLoginCallback('"));
        String js = lastJs();
        // Strips the prefix and the closing quote and parenthesis: "window.SdkLoginCallback('" is
        // 25 characters and "')" is 2, leaving the JSON argument.
        JSONObject r = new JSONObject(js.substring(25, js.length() - 2));
        assertTrue(r.getBoolean("result"));
        assertEquals(uid, r.getString("uid"));
        assertEquals(AppSession.getLoginUser().getSessionid(), r.getString("sessionID"));
        assertEquals("1004", r.getString("channelId"));
        assertEquals("dhsg_data", r.getString("site"));
        assertEquals(uid, new JSONObject(SdkManager.GetSite()).getString("uid"));

        SdkManager.logout();
        Loop.idle(0);
        // Logout brings the launch view back, clears AppSession's user and opens a new login
        // dialog rather than reusing the old one.
        assertTrue(launchShown());
        assertNull(AppSession.getLoginUser());
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(login, again);
        assertTrue(again.isShowing());
        assertNotNull(again.findViewById(R.id.p_login_account_et));
        ((TextView) again.findViewById(R.id.p_login_account_et)).setText("player1");
        ((TextView) again.findViewById(R.id.p_login_password_et)).setText("secret1");
        // Counts the script messages first, so the wait below fires on any new one whatever came
        // before.
        int n = logs("Cocos2dxJS").size();
        again.findViewById(R.id.p_login_button).performClick();
        Loop.until(() -> logs("Cocos2dxJS").size() > n);
        assertTrue(lastJs().startsWith("window.SdkLoginCallback('"));
        Loop.idle(3000);
        assertTrue(!launchShown());
    }

    @Test
    public void payFromJs() {
        start();
        SdkManager.pay("{\"goodsId\":\"g6\",\"goods\":\"60 gems\",\"ratio\":10,\"money\":6,\"orderId\":\"cp1\"}");
        Loop.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.p_pay_name) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("60 gems", ((TextView) pay.findViewById(R.id.p_pay_name)).getText().toString());
        assertEquals("¥ 6", ((TextView) pay.findViewById(R.id.p_pay_price)).getText().toString());
        pay.findViewById(R.id.p_title_back).performClick();
        // Backing out of the pay dialog reports operate 2 to the script at once, with no waiting.
        assertEquals("window.SdkPayCallback('{\"operate\":2}')", lastJs());

        // goodsId, money and orderId are missing, so pay only logs a parameter error and no new
        // dialog replaces the first.
        SdkManager.pay("{\"goods\":\"60 gems\",\"ratio\":10}");
        Loop.idle(0);
        assertTrue(logs(SdkManager.TAG).stream().anyMatch(m -> m.startsWith("支付参数异常")));
        assertEquals(pay, ShadowDialog.getLatestDialog());
    }

    @Test
    public void reportEventSubmitsTheRole() {
        start();
        // A truncated JSON string goes first; it must submit nothing, since exactly one role
        // reaches the server.
        SdkManager.ReportEvent("{\"eventType\":2,");
        SdkManager.ReportEvent("{\"eventType\":2,\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"s1\"}");
        // Waits for the first role, then idles a little longer so that a second, unwanted
        // submission would have time to arrive.
        Loop.until(() -> !server.roles.isEmpty());
        Loop.idle(100);
        assertEquals(1, server.roles.size());
        assertEquals("Hero", server.roles.get(0).get("role_name"));
        assertEquals("2", server.roles.get(0).get("type_id"));
        assertEquals("s1", server.roles.get(0).get("zone_id"));
    }

    @Test
    public void accountAdAndKeyEventsReachTheScript() {
        start();
        int n = logs("Cocos2dxJS").size();
        WXControlCenter.getInstance().onAccountLogout();
        WXControlCenter.getInstance().onTimeOver();
        SdkManager.AdShowCallBack(0, 3);
        // Status 1 with operate 3 comes back as status false with operate 99, while status 0 keeps
        // operate 3.
        SdkManager.AdShowCallBack(1, 3);
        Loop.idle(0);
        // The back key reaches the script as keyCode 4 and must not finish the activity.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("window.SwitchAccountCallBack('true')", "window.TimeOverCallBack()",
                "window.ShowAdCallBack('{\"status\":true,\"operate\":3}')",
                "window.ShowAdCallBack('{\"status\":false,\"operate\":99}')",
                "window.OnPressedSystemNativationKey('{ \"keyCode\":4 }')"),
                logs("Cocos2dxJS").subList(n, n + 5));
        assertTrue(!act.isFinishing());

        SdkManager.JumpOtherApp("chatapp://group/1");
        assertNull(shadowOf(act).getNextStartedActivity());
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.chat";
        app.activityInfo.name = "Main";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("chatapp://group/1"));
        // Registers a resolver for the exact VIEW intent; after that, the same call must start it
        // with the URI as its data.
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(view, app);
        SdkManager.JumpOtherApp("chatapp://group/1");
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());
    }
}
