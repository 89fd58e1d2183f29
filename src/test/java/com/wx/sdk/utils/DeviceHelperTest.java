/*
 * Checks three DeviceHelper values under Robolectric. ANDROID_ID is only returned once the stored
 * agreement flag is set, the CPU ABI list is joined with commas, and the device-info JSON is built
 * once and then returned unchanged even after system properties change.
 */
package com.wx.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.Settings;

import com.wx.core.session.AppSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {

    @Test
    public void androidIdOnlyAfterAgreement() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        AppSession.init(a);
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // Clears the static cached id so that a value left by an earlier call cannot answer this
        // one. Without the SP_WX_AGREED flag the result is "" although ANDROID_ID is set.
        DeviceHelper.anId = "";
        assertEquals("", DeviceHelper.getAnId(a));
        SPutils.getUtils(a).putBoolean("SP_WX_AGREED", true);
        assertEquals("a1b2", DeviceHelper.getAnId(a));
    }

    @Test
    public void cpuAbisJoined() {
        // The ABIs are joined with a comma and no space; an empty array gives "".
        ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a", "x86_64"});
        assertEquals("arm64-v8a,x86_64", DeviceHelper.getCpuAbis());
        ShadowBuild.setSupportedAbis(new String[0]);
        assertEquals("", DeviceHelper.getCpuAbis());
    }

    @Test
    public void deviceInfoComputedOnceThenStored() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        // The padded value " x86_64 " comes back trimmed as "x86_64".
        ShadowSystemProperties.override("ro.product.cpu.abi", " x86_64 ");
        String info = DeviceHelper.getDeviceInfoJsonString(a);
        assertEquals("x86_64", new JSONObject(info).getString("abi"));
        // The second call ignores the new property and returns the exact first string, so the JSON
        // is cached after the first computation.
        ShadowSystemProperties.override("ro.product.cpu.abi", "armeabi");
        assertEquals(info, DeviceHelper.getDeviceInfoJsonString(a));
    }
}
