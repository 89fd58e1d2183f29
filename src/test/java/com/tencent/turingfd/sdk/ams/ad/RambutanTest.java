/*
 * Checks the Rambutan key-value store over the app's SharedPreferences. Values go in through
 * putValue and commitMap, are kept as uppercase hex, and come back through getString and
 * loadConfig. putValueAsync defers its write to the main-looper Handler passed to the constructor.
 */
package com.tencent.turingfd.sdk.ams.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RambutanTest {
    private final Context c = RuntimeEnvironment.getApplication();
    private final Rambutan store = new Rambutan(new Handler(Looper.getMainLooper()));

    @Test
    public void storesEncryptedAndReadsBack() {
        // The static context is set before the first store call so that code reading
        // AppContextHolder sees the test application.
        AppContextHolder.context = c;
        // An empty store gives code 1; after the writes below, loadConfig gives 0.
        assertEquals(1, store.loadConfig(c).code);
        store.putValue(c, "101", "cfg", true);
        Map<String, String> map = new HashMap<>();
        map.put("102", "x");
        map.put("402", "1_x_2_3");
        store.commitMap(c, map, true);
        SharedPreferences prefs = Rambutan.getPreferences(c);
        String hex = prefs.getString("101", "");
        // The stored text is made of whole uppercase hex pairs, not the plain value.
        assertTrue(hex.matches("([0-9A-F]{2})+"));
        // The same value copied in lower case under another key still reads back as "cfg", so
        // decoding accepts either case.
        prefs.edit().putString("9", hex.toLowerCase()).commit();
        assertEquals("cfg", Rambutan.getString(c, "9"));
        Pistachio config = store.loadConfig(c);
        assertEquals(0, config.code);
        assertEquals("cfg", config.config.value101);
        // "x" under key 102 is not a number and comes back as 0.
        assertEquals(0, config.config.value102);
        // With "1_x_2_3" under key 402, loadLongList(c, 2) yields the list [2, 3].
        assertEquals("[2, 3]", store.loadLongList(c, 2).toString());
        store.saveLimit(c, 5);
        assertEquals(5, store.getLong(c, "401"));
        store.saveSessionState(9);
        // After saveSessionState(9), the stored long reads -1 and loadConfig is back to code 1.
        assertEquals(-1, Rambutan.getStoredLong());
        assertEquals(1, store.loadConfig(c).code);
    }

    @Test
    public void putValueAsyncRunsOnHandler() {
        store.putValueAsync(c, "7", "v");
        // Until the main looper is idled the posted write has not run, so the read gives "".
        assertEquals("", Rambutan.getString(c, "7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v", Rambutan.getString(c, "7"));
    }
}
