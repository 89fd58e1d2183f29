/*
 * Reads two manifest meta-data values once, in the constructor, and keeps them as strings.
 */
package com.wx.core.session;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The site and aid the app package carries in its manifest meta-data (WX_SITE, WX_AID).
 */
public class SiteConfig {

    private final String site;
    private final String aid;

    public SiteConfig(Context context) {
        Bundle meta = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        site = read(meta, "WX_SITE");
        aid = read(meta, "WX_AID");
    }

    // A number such as 1004 is kept by the package as an integer, so any value is read as text.
    private static String read(Bundle meta, String key) {
        // A missing key gives null, just as a missing bundle does.
        Object value = meta == null ? null : meta.get(key);
        return value == null ? null : value.toString();
    }

    public String getSite() {
        return site;
    }

    public String getAid() {
        return aid;
    }
}
