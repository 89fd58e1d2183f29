/*
 * A single static Context slot that callers write and read directly.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;

/** The application context the store uses where no context is passed; guarded by the class lock. */
public class AppContextHolder {
    public static Context context;
}
