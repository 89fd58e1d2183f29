package com.tencent.turingfd.sdk.ams.ad;

public class Chestnut {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
