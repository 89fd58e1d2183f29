/*
 * Both builders go through withSite and give the same result for the same url.
 */
package com.wx.core.session;

import android.net.Uri;

/**
 * Policy page addresses, with the app's site and aid added as query parameters.
 */
public class PolicyHelper {

    public String buildPrivacyPolicyUrl(String url) {
        return withSite(url);
    }

    public String buildUserPolicyUrl(String url) {
        return withSite(url);
    }

    private String withSite(String url) {
        SiteConfig config = AppSession.getSiteConfig();
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Before AppSession.init the config is null and no parameters are added. An existing query
        // is kept and the two new parameters come after it.
        if (config != null) {
            builder.appendQueryParameter("site", config.getSite())
                    .appendQueryParameter("aid", config.getAid());
        }
        return builder.build().toString();
    }
}
