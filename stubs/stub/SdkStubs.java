// Shared by the ad-attribution and device-id stand-ins in stubs/ (not an SDK itself):
// logging of event calls, the app package's channel, and an id derived from ANDROID_ID.
package stub;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public final class SdkStubs {

    private SdkStubs() {
    }

    /** Logs a call: tag = the stand-in's name, message = the method and its arguments. */
    public static void log(String tag, String method, Object... args) {
        Log.i(tag, method + " " + Arrays.deepToString(args));
    }

    /** The manifest meta-data "channel" of the app package, or null. */
    public static String channel(Context context) {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return data == null ? null : data.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** An id derived from the device's ANDROID_ID, or null when the device has none. */
    public static String deviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return null;
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
