/*
 * Drives the login dialogs through WXCommPlatform.login against a local SdkServer and reads the
 * outcome from dialogs, toasts, alerts and the users list filled by the login listener. Each test
 * starts a new server, points HostConfig.domain at it and initializes AppSession before opening
 * the login. The helpers find views by resource name in the latest dialog, so they always act on
 * the dialog that opened last. The server's fields (accounts, notice, realNameOn, playTimeSeconds)
 * decide which screen follows a sign-in.
 */
package com.wx.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.wx.core.session.AppSession;
import com.wx.core.session.UserInfoStore;
import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.channel.WXAntiadditionHelper;
import com.wx.platform.model.WXUser;
import com.wx.platformcore.request.HostConfig;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.utils.PTools;
import com.wx.ui.AccountListPopup;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stub.Loop;
import stub.SdkServer;

/** The login screen and what follows it, from WXCommPlatform.login against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * An 18-character ID number for accounts that have to pass as adults; the minor case further
     * down builds the same shape with a birth year ten years back.
     */
    static final String ADULT = "110101199001011234";
    SdkServer server;
    Activity act;
    final List<WXUser> users = new ArrayList<>();

    @Before
    public void setUp() {
        server = SdkServer.start(0);
        HostConfig.domain = server.url();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        AppSession.init(act);
        // Clearing the static popup means AccountListPopup.instance, when a test reads it, was
        // made by that test's own click.
        AccountListPopup.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void start() {
        // Dropping the singleton makes each start create a new WXAntiadditionHelper, so isInit
        // reflects this login and not an earlier one.
        WXAntiadditionHelper.sInstance = null;
        WXCommPlatform.getInstance().login(act, new WXLoginListener() {
            public void onLoginSuccess(WXUser u) {
                users.add(u);
            }

            public void onLoginFailure(String msg) {
            }
        });
        // The tests read the login dialog right after this wait returns.
        Loop.until(() -> WXAntiadditionHelper.getInstance().isInit);
    }

    View view(String id) {
        // Ids are found by name through PTools.getResId; a missing view gives null, which the
        // waits on p_auth_button rely on.
        return ShadowDialog.getLatestDialog().findViewById(PTools.getResId(act, "id", id));
    }

    void set(String id, String s) {
        ((TextView) view(id)).setText(s);
    }

    void click(String id) {
        view(id).performClick();
    }

    String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    void signIn(String account, String password) {
        set("p_login_account_et", account);
        set("p_login_password_et", password);
        click("p_login_button");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(String s) {
        Loop.until(() -> s.equals(toast()));
    }

    static String alertText() {
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null until an alert has been shown, so the waits can poll for the first one.
        return a == null ? null : shadowOf(a).getMessage().toString();
    }

    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the button's handler posted before the test goes on.
        Loop.idle(0);
    }

    @Test
    public void loginNeedsBothFieldsAndTheRightPassword() {
        server.addAccount("amy", "secret1", ADULT);
        server.notice = "公告";
        start();
        Dialog login = ShadowDialog.getLatestDialog();
        signIn("", "secret1");
        // The empty-field check runs locally, so the toast is there at once without waiting for
        // the server.
        assertEquals("请输入账号和密码", toast());
        signIn("amy", "wrong1");
        waitToast("密码错误");
        // A wrong password leaves the login dialog open for another try.
        assertTrue(login.isShowing());
        signIn("amy", "secret1");
        Loop.until(() -> users.size() == 1);
        assertFalse(login.isShowing());
        List<UserInfo> stored = UserInfoStore.getInstance().getUserList();
        assertEquals(1, stored.size());
        assertEquals("amy", stored.get(0).getAccount());
        // After a good sign-in the account is saved, and the server's notice shows in an alert.
        assertEquals("公告", alertText());
    }

    @Test
    public void serverAnswerLeadsToReminderOrRealName() {
        server.addAccount("bob", "secret1", null);
        start();
        signIn("bob", "secret1");
        Loop.until(() -> alertText() != null);
        assertEquals("您还未完成实名认证，请尽快认证", alertText());
        // With no ID on file and real-name checks off, the user reaches the listener only after
        // the reminder alert is confirmed.
        assertTrue(users.isEmpty());
        ok();
        assertEquals(1, users.size());

        // With realNameOn set, the same account gets the real-name form instead of the reminder.
        server.realNameOn = true;
        start();
        signIn("bob", "secret1");
        Loop.until(() -> view("p_auth_button") != null);
        Dialog auth = ShadowDialog.getLatestDialog();
        set("p_auth_name_et", "张三");
        set("p_auth_id_et", "123");
        click("p_auth_button");
        // "123" is rejected on the spot for not having 18 characters, and the form stays open.
        waitToast("身份证号须为18位");
        assertTrue(auth.isShowing());
        set("p_auth_id_et", ADULT);
        click("p_auth_button");
        Loop.until(() -> users.size() == 2);
        assertFalse(auth.isShowing());

        // Cancel completes the login too, then the play-time query blocks an unverified user.
        server.addAccount("cat", "secret1", null);
        server.notice = "公告";
        start();
        signIn("cat", "secret1");
        Loop.until(() -> view("p_auth_button") != null);
        // Clicking p_title_ll leaves the form, and the login still completes and shows the notice.
        // The play-time query then answers with an alert whose OK kills the process.
        click("p_title_ll");
        assertEquals(3, users.size());
        assertEquals("公告", alertText());
        Loop.until(() -> "请先完成实名认证".equals(alertText()));
        ok();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void accountListFillsTheFieldAndForgetsAccounts() {
        UserInfoStore store = UserInfoStore.getInstance();
        // amy is stored before bob, and the popup lists amy in row 1.
        store.setUserInfo(new UserInfo("1", "amy", "", ""));
        store.setUserInfo(new UserInfo("2", "bob", "", ""));
        start();
        click("p_login_arrow");
        AccountListPopup popup = AccountListPopup.instance;
        assertTrue(popup.isShowing());
        ListAdapter list = popup.listView.getAdapter();
        assertEquals(2, list.getCount());
        // Picking a row fills the account field and closes the popup.
        list.getView(1, null, popup.listView).performClick();
        assertEquals("amy", text("p_login_account_et"));
        assertFalse(popup.isShowing());

        click("p_login_arrow");
        list = popup.listView.getAdapter();
        // Closing row 0 removes bob from the store. The popup stays open while accounts remain and
        // closes once the last one is removed.
        closeRow(list, popup);
        assertEquals(1, list.getCount());
        assertEquals("amy", store.getUserList().get(0).getAccount());
        assertTrue(popup.isShowing());
        closeRow(list, popup);
        assertTrue(store.getUserList().isEmpty());
        assertFalse(popup.isShowing());
    }

    void closeRow(ListAdapter list, AccountListPopup popup) {
        list.getView(0, null, popup.listView)
                .findViewById(PTools.getResId(act, "id", "p_account_list_item_close")).performClick();
    }

    @Test
    public void resetPasswordFromTheLoginLink() {
        server.addAccount("dan", "secret1", ADULT);
        start();
        click("p_login_forget");
        Dialog reset = ShadowDialog.getLatestDialog();
        assertEquals("忘记密码", text("p_title_tv"));
        assertEquals(View.GONE, view("p_iv_help").getVisibility());
        // A long press on the logo toasts the SDK's version string.
        view("p_logo_l").performLongClick();
        assertEquals("7.3.51", toast());
        set("p_reset_account_et", "nobody");
        click("p_reset_button");
        // An unknown account keeps the reset dialog open with the server's message, and the title
        // bar then closes it.
        waitToast("not found");
        assertTrue(reset.isShowing());
        click("p_title_ll");
        assertFalse(reset.isShowing());

        click("p_login_forget");
        set("p_reset_account_et", "dan");
        click("p_reset_button");
        Loop.until(() -> users.size() == 1);
        // Resetting a known account signs it in and toasts the new password.
        assertTrue(toast().startsWith("密码已重置为"));
    }

    @Test
    public void playTimeRunsOutAndFailedQueryIsShown() {
        server.realNameOn = true;
        server.playTimeSeconds = 1;
        // eve's ID has the same 18-character shape as ADULT, but with a birth year ten years back,
        // which makes her a minor. With playTimeSeconds at 1, her allowance runs out almost at
        // once.
        server.addAccount("eve", "secret1", "110101" + (LocalDate.now().getYear() - 10) + "01011234");
        start();
        // The helper reports checked right after start, before any sign-in.
        assertTrue(WXAntiadditionHelper.getInstance().isChecked());
        signIn("eve", "secret1");
        // Signing in starts the helper's timer, and the alert that follows says today's time is
        // used up.
        Loop.until(() -> WXAntiadditionHelper.getInstance().timer != null);
        assertEquals(1, users.size());
        Loop.until(() -> "您今日的游戏时间已用完".equals(alertText()));

        // Pointing the domain at a path the server does not serve makes the next query fail, so
        // getChannelIdQuery shows MSG_NET_ERROR in an alert.
        HostConfig.domain = server.url() + "/gone";
        WXAntiadditionHelper.getInstance().getChannelIdQuery(act, null);
        Loop.until(() -> WXAntiadditionHelper.MSG_NET_ERROR.equals(alertText()));
    }
}
