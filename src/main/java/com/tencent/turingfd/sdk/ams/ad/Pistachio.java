/*
 * The result of loading a config: a status code plus a builder that holds the values.
 */
package com.tencent.turingfd.sdk.ams.ad;

/** A loaded config: code 0 with the values, or an error code alone. */
public class Pistachio {
    public final int code;
    public final ConfigBuilder config;

    public Pistachio(ConfigBuilder builder) {
        code = builder.code;
        // Keeps the builder itself, not a copy, so later changes to it show through config.
        config = builder;
    }

    /**
     * The config carries only the code; every value field stays null or 0.
     */
    public static Pistachio ofCode(int code) {
        return new Pistachio(new ConfigBuilder(code));
    }

    public static class ConfigBuilder {
        public final int code;
        public String value101;
        public long value102;
        public String value104;
        public String value105;
        public String value106;
        public String value110;

        public ConfigBuilder(int code) {
            this.code = code;
        }
    }
}
