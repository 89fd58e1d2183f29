/*
 * Holds one fixed integer id as a static constant.
 */
package com.tencent.turingfd.sdk.ams.ad;

public class Grapefruit {
    /** Id of this store, part of its preferences file name. */
    public static final int id = 1;
}
