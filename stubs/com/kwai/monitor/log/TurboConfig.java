// Stand-in for the Kuaishou monitor SDK's settings and their builder.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    final String appId;
    final String appName;
    final String appChannel;
    final boolean debug;

    TurboConfig(TurboConfigBuilder b) {
        appId = b.appId;
        appName = b.appName;
        appChannel = b.appChannel;
        debug = b.debug;
    }

    public static class TurboConfigBuilder {
        private String appId;
        private String appName;
        private String appChannel;
        private boolean debug;

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig(this);
        }
    }
}
