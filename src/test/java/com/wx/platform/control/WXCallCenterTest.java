/*
 * Exercises WXCallCenter against a local SdkServer. Each request goes to the server at
 * HostConfig.domain, and the answer reaches a Listener that appends it to heard while Loop pumps
 * the main looper. The helpers heard(), data() and recorded() block until an answer or a
 * server-side record appears, so assertions see results in arrival order. The server keeps
 * channelCalls, one parameter map per channel call it accepted, and the tests read these by
 * position.
 */
package com.wx.platform.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wx.core.api.SwitchIdCardApi;
import com.wx.platform.callback.WXChannelCallBackListener;
import com.wx.platform.callback.WXCommonListener;
import com.wx.platform.utils.WXLoginVerify;
import com.wx.platformcore.request.ChannelRequests;
import com.wx.platformcore.request.HostConfig;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.model.ServerData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Loop;
import stub.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class WXCallCenterTest {

    /**
     * JUnit 4 builds a new test instance per test method, so each test gets its own server, answer
     * list and listener.
     */
    private final SdkServer server = SdkServer.start(0);
    private final WXCallCenter center = WXCallCenter.getInstance();
    private final List<String> heard = new ArrayList<>();
    private final Listener l = new Listener();

    /**
     * One object serves both callback interfaces and records every outcome as a string. Failures
     * get a "failure " prefix so a test can compare the whole text, for example "failure not
     * found".
     */
    private class Listener implements WXChannelCallBackListener, WXCommonListener<String> {
        public void onSuccess(String result) {
            heard.add(result);
        }

        public void onFailure(String msg) {
            heard.add("failure " + msg);
        }
    }

    @Before
    public void point() {
        // HostConfig.domain is static, so it must point at this test's server before any request
        // is made; the first test checks that the center reads it back.
        HostConfig.domain = server.url();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Consumes the oldest answer first, so two requests answered in order are matched to the right
     * assertions; fails after Loop's 5 s limit if nothing arrives.
     */
    private String heard() {
        Loop.until(() -> !heard.isEmpty());
        return heard.remove(0);
    }

    /**
     * The assertion message carries the raw answer, so a "failure ..." string shows up in the
     * report instead of a JSON parse error.
     */
    private JSONObject data() throws Exception {
        String answer = heard();
        assertTrue(answer, answer.startsWith("{"));
        return new JSONObject(answer).getJSONObject("data");
    }

    /**
     * count is 1-based: recorded(3) waits for at least three calls and returns
     * channelCalls.get(2).
     */
    private Map<String, String> recorded(int count) {
        Loop.until(() -> server.channelCalls.size() >= count);
        return server.channelCalls.get(count - 1);
    }

    @Test
    public void sessionUserAndLoginVerification() throws Exception {
        assertEquals(server.url(), center.getDoMain());
        String[] session = new String[1];
        // Logs in through the stub server to obtain a real session id for the channel calls below.
        SwitchIdCardApi.login("bo", "secret1", new PCallBack<ServerData>() {
            public void onSuccess(ServerData data) {
                session[0] = data.getUserEntity().getSessionid();
            }
        });
        Loop.until(() -> session[0] != null);
        // First recorded channel call; the valid session resolves to the account "bo".
        center.onChannelUserRequest(Collections.singletonMap("sessionid", session[0]), l);
        assertEquals("bo", data().getString("account"));
        // Second recorded call; an unknown session id is answered with the failure text "not
        // found".
        center.onChannelCommonRequest("getChannelUserInfo", Collections.singletonMap("sessionid", "old"), l);
        assertEquals("failure not found", heard());

        // The call with empty data is not among the recorded calls: the third recorded call is the
        // one carrying "d1", and the center's own call is the fourth with "d2".
        WXLoginVerify.Login_Verification("login", session[0], "");
        WXLoginVerify.Login_Verification("login", session[0], "d1");
        assertEquals("d1", recorded(3).get("data"));
        center.onLoginVerification("dev", session[0], "d2");
        assertEquals("d2", recorded(4).get("data"));
        // The recorded method is "androidsign" even though "login" was passed as the first
        // argument.
        assertEquals("androidsign", server.channelCalls.get(2).get("method"));
    }

    @Test
    public void orderStatusFollowsThePayment() throws Exception {
        Map<String, String> order = new HashMap<>();
        order.put("uid", "1");
        order.put("money", "6");
        // The first argument is null; the answer's data must still hold an order_id for the status
        // checks.
        center.onChannelOrderRequest(null, order, l);
        String id = data().getString("order_id");
        // Both status calls read the same server-side order: pay_status is 0 before markPaid and 1
        // after it.
        center.onCheckOrderStatus(id, l);
        assertEquals(0, data().getInt("pay_status"));
        server.markPaid(id);
        center.onChannelCheckOrderRequest(id, l);
        assertEquals(1, data().getInt("pay_status"));
    }

    @Test
    public void callsAreRecordedAndABadSignRefused() throws Exception {
        center.onCheckYYBRequest("acc", l);
        // The checkYYB answer is read from the top-level code field, not from data.
        assertEquals(0, new JSONObject(heard()).getInt("code"));
        center.verifyInfantOrder("P1", "6", "r1", l);
        // These answers are only consumed so that heard stays aligned with later requests.
        heard();
        center.on(l);
        heard();
        center.onPaySucceed("P1");
        // onPaySucceed takes no listener, so the test waits on the server's record instead; the
        // same holds for the two postAdv calls.
        recorded(4);
        center.postAdvVivo("oa");
        recorded(5);
        center.postAdvChannel(Collections.singletonMap("k", "v"));
        recorded(6);
        // The body is signed with ChannelRequests.sign over the parameters without sign, which the
        // server accepts and records as the seventh call.
        center.onCommonRequest(server.url() + "/paySucceed",
                "order_id=P2&sign=" + ChannelRequests.sign(Collections.singletonMap("order_id", "P2")), l);
        heard();
        List<String> calls = new ArrayList<>();
        // TreeMap sorts the keys, so each call prints the same way whatever order the server
        // stored them in.
        for (Map<String, String> call : server.channelCalls) {
            calls.add(new TreeMap<>(call).toString());
        }
        // The P2 entry shows that the sign field is not part of what the server records.
        assertEquals(Arrays.asList("{access=acc, method=checkYYB}",
                "{method=verifyInfantOrder, order_id=P1, price=6, role=r1}", "{method=on}",
                "{method=paySucceed, order_id=P1}", "{method=postAdvVivo, oaid=oa}",
                "{k=v, method=postAdvChannel}", "{method=paySucceed, order_id=P2}"), calls);

        // A wrong sign is refused with "failure sign error", and the count of 7 shows that nothing
        // was recorded for it.
        center.onCommonRequest(server.url() + "/on", "sign=bad", l);
        assertEquals("failure sign error", heard());
        assertEquals(7, server.channelCalls.size());
    }
}
