/*
 * Calls the ad and device-id facades and checks which calls reach the SDK below them, and with
 * what arguments. Each call shows up as a message logged under that SDK's tag. The expected
 * strings list calls in the order they were made, one per line, as built by calls. The last test
 * checks that one device id, once obtained, is what every reader of it reports.
 */
package com.wx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.wx.baidu.WXBaidu;
import com.wx.baidu.WXMiitmdid;
import com.wx.baidu.WXMiitmdidLow;
import com.wx.common.tools.Utils;
import com.wx.core.session.AppSession;
import com.wx.gdt.WXGdtSdk;
import com.wx.kuaishou.WXKuaishouSdk;
import com.wx.miit.cnoaid.WXCNOAID;
import com.wx.tt.WXTouTiao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdFacadesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The calls that reached the stand-in logging under tag, one a line. */
    private static String calls(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Every entry gets a trailing newline, so an empty result means no call reached that
            // tag.
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void initReachesSdkOnlyWithKeys() {
        // An empty id for WXBaidu or an empty app id for WXTouTiao ends init before anything is
        // logged, as the next assertion checks.
        WXBaidu.getInstance().initApplication(app, "", "k");
        WXTouTiao.getInstance().initApplication(app, "ch", "", "g");
        assertEquals("", calls("BaiduAction") + calls("AppLog"));
        WXBaidu.getInstance().initApplication(app, "42", "k");
        WXGdtSdk.getInstance().initApplication(app, "set1", "sec");
        WXKuaishouSdk.getInstance().init(Robolectric.buildActivity(Activity.class).get(), "ks1", "g", "ch");
        WXKuaishouSdk.getInstance().init(app, "ks2", "g", "ch");
        WXTouTiao.getInstance().initApplication(app, "ch", "tt1", "g");
        // Two BaiduAction entries come before the init entry, so the init is at index 2.
        assertEquals("init [42, k]", ShadowLog.getLogsForTag("BaiduAction").get(2).msg);
        assertEquals("init [set1, sec]\nstart []\nlogAction [START_APP]\n", calls("GDTAction"));
        // Given an Activity, Kuaishou init also logs onPageResume with the activity's class; given
        // the Application, it stops after onAppActive.
        assertEquals("init [ks1, g, play800, false]\nonAppActive []\nonPageResume [android.app.Activity]\n"
                + "init [ks2, g, play800, false]\nonAppActive []\n", calls("TurboAgent"));
        // AppLog entry 1 is the config built from the arguments: appId tt1 and channel ch, with
        // the other flags fixed.
        assertEquals("init [{appId=tt1, autoTrack=true, channel=ch, enablePlay=true, imeiEnable=false, "
                + "logEnable=false, uriConfig=0}]", ShadowLog.getLogsForTag("AppLog").get(1).msg);
    }

    @Test
    public void eventsCarryComputedValues() {
        WXBaidu.getInstance().onRegisterEvent();
        WXBaidu.getInstance().onUpgradeEvent();
        // Amounts are turned into hundredths, so "12.34" becomes purchase_money 1234.
        WXBaidu.getInstance().onPayEvent("12.34");
        assertEquals("logAction [REGISTER]\nlogAction [UPGRADE]\nlogAction [PURCHASE, {\"purchase_money\":1234}]\n",
                calls("BaiduAction"));
        WXGdtSdk.getInstance().onCreateRole(null);
        WXGdtSdk.getInstance().onUpdateLevel("7");
        // In the same way "6.5" reaches onPurchase as 650, with fixed type, count, currency and
        // flag arguments around the name and order.
        WXGdtSdk.getInstance().onPurchase("6.5", "gem", "o1");
        assertEquals("onCreateRole []\nonUpdateLevel [7]\nonPurchase [消耗类, gem, o1, 1, p8, CNY, 650, true]\n",
                calls("GDTAction"));
        WXTouTiao.getInstance().setPurchase("6.00");
        // WXTouTiao passes "6.00" on as 6 and leaves the other fields null.
        assertEquals("onEventPurchase [null, null, null, 1, null, null, true, 6]\n", calls("GameReportHelper"));
    }

    @Test
    public void channelAidFromPackageChannel() throws Exception {
        Bundle meta = new Bundle();
        // Replacing the package's metaData bundle lets each case change the "channel" value in
        // place before calling getChannelAid.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        assertEquals("", WXGdtSdk.getInstance().getChannelAid(app));
        meta.putString("channel", "123456789012_abc");
        // The digit run is taken from either side of the separator. "123456789012_abc" gives the
        // 12 digits before "_", and "ch-123456789012345" gives the 15 digits after "-". With no
        // channel the result is "".
        assertEquals("123456789012", WXGdtSdk.getInstance().getChannelAid(app));
        meta.putString("channel", "ch-123456789012345");
        assertEquals("123456789012345", WXGdtSdk.getInstance().getChannelAid(app));
    }

    @Test
    public void deviceIdReachesEveryReader() {
        List<String> answers = new ArrayList<>();
        IIdentifierListener listener = (ok, supplier) -> answers.add(ok ? supplier.getOAID() : "not supported");
        // With ANDROID_ID null the listener is told the id is not supported; once it is "a1b2",
        // the listener gets an id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        WXMiitmdidLow.getInstance().getDeviceId(app, listener);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        WXMiitmdidLow.getInstance().getDeviceId(app, listener);
        assertEquals("not supported", answers.get(0));
        assertEquals(2, answers.size());
        String id = answers.get(1);
        // Each reader below must report that same id.
        AppSession.init(Robolectric.buildActivity(Activity.class).get());
        assertEquals(id, new Utils().getOAID());
        assertEquals(id, WXMiitmdid.getInstance().getOAID());
        WXCNOAID.getInstance().init(app);
        assertEquals(id, WXCNOAID.getInstance().getCNOAID());
        WXTouTiao.getInstance().initApplication(app, "ch", "tt1", "g");
        assertEquals(id, WXTouTiao.getInstance().getTouTiaoOAID());
        // A missing asset gives an empty string, not an exception.
        assertEquals("", WXMiitmdid.loadPemFromAssetFile(app, "none.pem"));
    }
}
