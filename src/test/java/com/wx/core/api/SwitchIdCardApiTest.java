/*
 * Checks how SwitchIdCardApi reports outcomes. A refusal from the server reaches onFailure with
 * its code and message, and an unreachable server reaches onError with the request's path.
 */
package com.wx.core.api;

import static org.junit.Assert.assertEquals;

import com.wx.platformcore.request.HostConfig;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.model.SwitchBoolBean;

import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Loop;
import stub.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class SwitchIdCardApiTest {

    private String heard;

    /**
     * One factory serves any data type, and each callback writes one string into heard, which the
     * test polls and resets between calls.
     */
    private <T> PCallBack<T> callBack() {
        return new PCallBack<T>() {
            public void onSuccess(T data) {
                heard = "success";
            }

            public void onFailure(HttpStatus status) {
                heard = "failure " + status.code + " " + status.message;
            }

            public void onError(Request request, Exception e) {
                heard = "error " + request.url().encodedPath();
            }
        };
    }

    @Test
    public void refusedAnswerIsAFailureAndNoServerAnError() {
        SdkServer server = SdkServer.start(0);
        HostConfig.domain = server.url();
        server.addAccount("cy", "secret1", null);
        SwitchIdCardApi.login("cy", "wrong12", callBack());
        Loop.until(() -> heard != null);
        // A wrong password comes back as code 1 with the server's message.
        assertEquals("failure 1 密码错误", heard);

        // With the server stopped, init cannot connect, and the error carries the /sdk/init path.
        server.stop();
        heard = null;
        SwitchIdCardApi.init(this.<SwitchBoolBean>callBack());
        Loop.until(() -> heard != null);
        assertEquals("error /sdk/init", heard);
    }
}
