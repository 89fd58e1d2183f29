/*
 * Sends real requests through HttpTools to a local SdkServer on a free port and checks the answers
 * that arrive at one shared HttpCallBack. Every callback method writes a string into answer. await
 * polls until answer is set, then clears it, so each request must be awaited before the next one
 * is sent.
 */
package com.wx.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wx.common.http.HttpCallBack;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.utils.AESUtils;
import com.wx.sdk.utils.WXMD5Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Loop;
import stub.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {

    private final SdkServer server = SdkServer.start(0);
    private String answer;

    private final HttpCallBack cb = new HttpCallBack() {
        public void onRequestBefore() {
        }

        public void onSuccess(String response) {
            answer = response;
        }

        public void onFailure(HttpStatus status) {
            // A failure is stored as "failure " plus the status code, so an unexpected answer
            // shows up in the assertion message.
            answer = "failure " + status.code;
        }

        public void onError(Request request, Exception e) {
            answer = "error";
        }
    };

    @After
    public void stop() {
        server.stop();
    }

    private String await() {
        Loop.until(() -> answer != null);
        String a = answer;
        // Clearing the field here makes the next await wait for a new answer instead of returning
        // the last one.
        answer = null;
        return a;
    }

    @Test
    public void signedPostAndGetWithParamsSkipEmptyKeys() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("uid", "7");
        params.put("money", "6");
        // The sign covers only uid and money; the empty key is added afterwards and has to be
        // dropped when the request is sent.
        params.put("sign", HttpTools.getSignNoLimitByAES(params));
        params.put("", "x");
        HttpTools.doPostRequest(server.url() + "/getChannelPayOrder", params, cb);
        JSONObject order = new JSONObject(await());
        assertEquals(0, order.getInt("code"));
        String id = order.getJSONObject("data").getString("order_id");

        params.clear();
        params.put("order_id", id);
        HttpTools.doGetRequest(server.url() + "/pay/page", params, cb);
        String page = await();
        // The page fetched by order id shows that order and its unpaid state.
        assertTrue(page, page.contains(id) && page.contains("unpaid"));
    }

    @Test
    public void encryptedJsonPostIsAnsweredEncrypted() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("account", "ann");
        params.put("password", "secret1");
        HttpTools.doPostJsonRequest(server.url(), "/user/login", params, cb);
        // The reply body is encrypted and is decrypted with the MD5 of the request path as the
        // key.
        String plain = AESUtils.decryptData(await(), WXMD5Utils.MD5("/user/login"));
        assertEquals("ann", new JSONObject(plain).getJSONObject("data").getString("account"));
    }

    @Test
    public void jsonPostWithHeaders() throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("oaid", 42);
        body.put("sign", WXMD5Utils.MD5("oaid=42"));
        Map<String, Object> headers = new HashMap<>();
        headers.put("X-Trace", "t1");
        HttpTools.doPostJsonRequestWithHeader(server.url(), "/postAdvVivo", body, headers, cb);
        assertEquals(0, new JSONObject(await()).getInt("code"));
        // The server records the body it received, and the number 42 arrives there as the string
        // "42".
        assertEquals("42", server.channelCalls.get(0).get("oaid"));
    }
}
