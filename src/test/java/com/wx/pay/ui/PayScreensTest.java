/*
 * Signs in a payer against a local SdkServer, opens the pay chooser through WXCommPlatform.pay and
 * follows each way out. The paths are: QR pay polling until the server marks the order paid,
 * closing an unpaid QR, an order that cannot be created, and a web page that saves a record and
 * opens WXPActivity. Outcomes reach results through the pay listener and are taken in order by
 * result. The server's firstChoice decides which pay type starts out selected.
 */
package com.wx.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.gamejsb.AppActivity;
import com.dream.gamejsb.R;
import com.wx.core.session.AppSession;
import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.model.WXPayInfo;
import com.wx.platformcore.request.HostConfig;
import com.wx.sdk.activity.WXPActivity;
import com.wx.sdk.common.PDBRecoderHelper;
import com.wx.sdk.utils.SPutils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.Loop;
import stub.SdkServer;

/** Pay through WXCommPlatform.pay after a login: chooser, QR pay and web pay on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
    SdkServer server;
    final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        server = SdkServer.start(0);
        HostConfig.domain = server.url();
        // The game activity is built before the login, and the pay calls below take their activity
        // from AppSession.
        Robolectric.buildActivity(AppActivity.class).setup();
        server.addAccount("payer", "123456", "110101199001011234");
        AppSession.getDialogManager().login("payer", "123456");
        // Setup blocks until the login answer has set the session user.
        Loop.until(() -> AppSession.getLoginUser() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    View pay() {
        WXPayInfo info = new WXPayInfo();
        info.setOrderId("cp1");
        info.setProductName("60 gems");
        // A price of 600 shows as "¥ 6", so prices are given in hundredths.
        info.setPrice(600);
        WXCommPlatform.getInstance().pay(AppSession.getActivity(), info, new WXPayListener() {
            @Override
            public void onPaySuccess(String order) {
                results.add("ok " + order);
            }

            @Override
            public void onPayFailure(String msg, String order) {
                results.add(msg + " " + order);
            }
        });
        // Returns the chooser dialog's decor view once its grid is shown.
        return shown(R.id.p_pay_list);
    }

    static View shown(int id) {
        // Both conditions are needed: the latest dialog can still be the previous one, so the wait
        // also requires the expected view inside it.
        Loop.until(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    void result(String expected) {
        Loop.until(() -> !results.isEmpty());
        // Results are taken oldest first, so each call checks the next outcome and leaves later
        // ones queued.
        assertEquals(expected, results.remove(0));
    }

    @Test
    public void chooserShowsTypesAndFirstChoicePaysByQrOncePaid() {
        // A stored service QQ number makes the chooser show a contact line; without it the line is
        // gone.
        SPutils.getUtils(AppSession.getContext()).putString("BEAN_SERVICE_QQ", "12345");
        View d = pay();
        assertEquals("60 gems", text(d, R.id.p_pay_name));
        assertEquals("¥ 6", text(d, R.id.p_pay_price));
        assertEquals("如遇问题可联系QQ:12345", text(d, R.id.p_tv_contact));
        GridView grid = d.findViewById(R.id.p_pay_list);
        assertEquals(3, grid.getChildCount());
        int[] icons = {R.drawable.p_pay_list_wx, R.drawable.p_pay_list_ali};
        String[] texts = {"微信", "支付宝"};
        for (int i = 0; i < 2; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(texts[i], text(cell, R.id.p_pay_list_desc));
            assertEquals(icons[i], shadowOf(cell.findViewById(R.id.p_pay_list_icon).getBackground()).getCreatedFromResId());
            // Only the first cell has a background, which is the selection made from the server's
            // first choice.
            assertEquals(i == 0, cell.getBackground() != null);
        }
        // The chooser is also the grid's click listener and already holds the id of the order it
        // created.
        String order = ((PayChooserView) grid.getOnItemClickListener()).payTypeModel.order_id;
        d.findViewById(R.id.p_bt_pay).performClick();
        View qr = shown(R.id.p_img_qrcode);
        assertEquals("微信扫一扫", text(qr, R.id.p_tv_name));
        assertNotNull(((ImageView) qr.findViewById(R.id.p_img_qrcode)).getDrawable());
        View success = qr.findViewById(R.id.p_ll_success);
        Loop.until(() -> {
            Loop.idle(500);
            // At least two unpaid results logged under Point show that the QR dialog polls more
            // than once before payment.
            return ShadowLog.getLogsForTag("Point").stream().filter(l -> l.msg.startsWith("PayResult_未支付")).count() >= 2;
        });
        assertEquals(View.GONE, success.getVisibility());
        // Once the server marks the order paid, a later poll shows the success panel.
        server.markPaid(order);
        Loop.until(() -> {
            Loop.idle(500);
            return success.getVisibility() == View.VISIBLE;
        });
        qr.findViewById(R.id.p_bt_login).performClick();
        result("ok cp1");
        // Reopening the QR for the same order, now paid, and closing it also reports success.
        AppSession.getDialogManager().showQrcodePay(29, "cp1", order, "");
        shown(R.id.p_iv_right_close).findViewById(R.id.p_iv_right_close).performClick();
        result("ok cp1");
    }

    @Test
    public void payButtonNeedsAChoiceAndClosingAnUnpaidQrFails() {
        // A first choice that matches no pay type leaves nothing selected, so the pay button only
        // toasts.
        server.firstChoice = "99";
        View d = pay();
        assertEquals(View.GONE, d.findViewById(R.id.p_tv_contact).getVisibility());
        d.findViewById(R.id.p_bt_pay).performClick();
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());
        GridView grid = d.findViewById(R.id.p_pay_list);
        // Picking cell 1 keeps the chooser open and highlights that cell, and paying then opens
        // the QR for that type.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Loop.idle(100);
        assertTrue(d.isAttachedToWindow());
        assertNotNull(grid.getChildAt(1).getBackground());
        d.findViewById(R.id.p_bt_pay).performClick();
        View qr = shown(R.id.p_img_qrcode);
        assertEquals("支付宝扫一扫", text(qr, R.id.p_tv_name));
        // Closing the QR before payment reports the unpaid result and removes the dialog.
        qr.findViewById(R.id.p_iv_right_close).performClick();
        result("未支付 cp1");
        assertFalse(qr.isAttachedToWindow());
    }

    @Test
    public void orderThatCannotBeCreatedFailsAndChooserStays() {
        server.firstChoice = "";
        View d = pay();
        // The server is stopped after the chooser shows, so the order made on clicking a cell
        // fails. The listener gets the failure, and the chooser stays for another try.
        server.stop();
        GridView grid = d.findViewById(R.id.p_pay_list);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        result("支付失败 cp1");
        assertTrue(d.isAttachedToWindow());
    }

    @Test
    public void otherTypeSavesRecordAndOpensWebPageThatReportsStatus() {
        server.firstChoice = "";
        View d = pay();
        GridView grid = d.findViewById(R.id.p_pay_list);
        // Cell 2 closes the chooser and starts an activity whose intent carries the server's order
        // id and the game's cp order id.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent[] in = new Intent[1];
        Loop.until(() -> (in[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertFalse(d.isAttachedToWindow());
        String order = in[0].getStringExtra("order_id");
        assertEquals("cp1", in[0].getStringExtra("cp_order_id"));
        try (Cursor c = PDBRecoderHelper.getInstance().getReadableDatabase()
                .rawQuery("SELECT p8_order_id, cp_order_id, money FROM pay_record", null)) {
            assertTrue(c.moveToFirst());
            // The saved pay record ties together the server order, the cp order and the money 6
            // from the price 600.
            assertEquals(order + " cp1 6", c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
        }
        ActivityController<WXPActivity> web = Robolectric.buildActivity(WXPActivity.class, in[0]).setup();
        // WXPActivity loads the server's pay page for that order.
        assertEquals(server.url() + "/pay/page?order_id=" + order, shadowOf(web.get().webView).getLastLoadedUrl());
        web.get().finish();
        // Finishing and destroying the page reports its status back; the order is still unpaid, so
        // the listener gets the unpaid result.
        web.pause().stop().destroy();
        result("未支付 cp1");
    }
}
