/*
 * Keeps small string settings in one private SharedPreferences file, encrypting every value with
 * the key from CipherUtil and storing it as hex text, and reversing both steps on read. Writes go
 * through commitMap, which either writes on the calling thread or posts the write to the handler
 * given at construction, while reads are always synchronous. loadConfig, loadLongList, getLong and
 * getStoredLong parse values fetched by getString, and saveSessionState clears a set of keys and
 * records two new ones in a single commit. Any read failure ends as an empty string or zero
 * instead of an exception.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class Rambutan {

    /**
     * Built once per class load, so every instance and the static helpers share the same
     * preferences file.
     */
    public static final String prefsName = new StringBuilder("turingfd_conf_").append(Grapefruit.id).append("_").append("ad").toString();
    /**
     * May be null, and commitMap then writes immediately even when an asynchronous write was asked
     * for.
     */
    public final Handler handler;

    public Rambutan(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns null when no key is available or encryption fails, so callers must check before
     * storing; otherwise the cipher bytes come back as hex text.
     */
    public static String encrypt(String text) {
        byte[] key = CipherUtil.getKey();
        if (key == null) {
            return null;
        }

        byte[] encrypt = CipherUtil.encrypt(text.getBytes(), key);
        if (encrypt == null) {
            return null;
        }

        return Nectarine.toHex(encrypt);
    }

    /**
     * Key 101 is required: an empty result, which getString also returns for a missing entry or a
     * failed decrypt, yields Pistachio.ofCode(1), as does any unexpected exception.
     */
    public Pistachio loadConfig(Context context) {
        try {
            String value101 = getString(context, "101");
            if (TextUtils.isEmpty(value101)) {
                return Pistachio.ofCode(1);
            }
            long value102 = 0L;
            try {
                // An empty or non-numeric entry makes Long.valueOf throw, leaving value102 at 0
                // while the rest of the config still loads.
                value102 = Long.valueOf(getString(context, "102"));
            } catch (Throwable ignored) {
                // ignore
            }
            String value104 = getString(context, "104");
            String value105 = getString(context, "105");
            String value106 = getString(context, "106");
            String value110 = getString(context, "110");
            Pistachio.ConfigBuilder builder = new Pistachio.ConfigBuilder(0);
            builder.value102 = value102;
            builder.value101 = value101;
            builder.value104 = value104;
            builder.value105 = value105;
            builder.value106 = value106;
            builder.value110 = value110;
            return new Pistachio(builder);
        } catch (Throwable ignored) {
            return Pistachio.ofCode(1);
        }
    }

    public void saveLimit(Context context, long limit) {
        if (limit >= Long.MAX_VALUE) {
            limit = Long.MAX_VALUE;
        }
        // Written synchronously as decimal text, so 300 is stored as the encrypted form of "300".
        putValue(context, "401", "" + limit, true);
    }

    public Phoenix<Long> loadLongList(Context context, int capacity) {
        Phoenix<Long> values = new Phoenix<>(capacity);
        // Entries are joined by underscores: a stored "5_x_7" gives 5 and 7, and an absent entry
        // splits to one empty piece that fails parsing, so the result is empty.
        for (String piece : getString(context, "402").split("_")) {
            long value;
            try {
                value = Long.valueOf(piece);
            } catch (NumberFormatException ignored) {
                continue;
            }
            values.add(value);
        }
        return values;
    }

    public static SharedPreferences getPreferences(Context context) {
        try {
            // Any exception becomes null, which every caller in this class treats as nothing to
            // read or write.
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * With now true the write runs now, on the calling thread. With now false it is posted to
     * handler when one exists.
     */
    public final void putValue(final Context context, String key, String value, boolean now) {
        Map<String, String> values = new HashMap<>();
        values.put(key, value);
        commitMap(context, values, now);
    }

    public static String getString(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return "";
        }

        // An empty or absent entry is returned as is, without any attempt to decrypt it.
        String stored = preferences.getString(key, "");
        if (TextUtils.isEmpty(stored)) {
            return stored;
        }
        try {
            // decode the stored hex string into bytes
            int length = stored.length() / 2;
            byte[] bytes = new byte[length];
            char[] chars = stored.toUpperCase().toCharArray();
            // Each pair of hex digits becomes one byte, high digit first, so "1F" yields 0x1F;
            // with an odd length the last digit is dropped.
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "0123456789ABCDEF".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("0123456789ABCDEF".indexOf(chars[pos + 1]) | high);
            }
            // Any decode or decrypt failure, including a null key, falls through to the catch and
            // yields an empty string.
            return new String(CipherUtil.decrypt(bytes, CipherUtil.getKey()), "UTF-8");
        } catch (Throwable ignored) {
            return "";
        }
    }

    public final void putValueAsync(Context context, String key, String value) {
        Map<String, String> values = new HashMap<>();
        values.put(key, value);
        commitMap(context, values, false);
    }

    public final void commitMap(final Context context, final Map<String, String> map, boolean now) {
        // The posted task reads the map only when it runs, so the caller must not change it after
        // this call.
        if (!now && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    writeMap(context, map);
                }
            });
            return;
        }

        writeMap(context, map);
    }

    public static void writeMap(Context context, Map<String, String> map) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor edit = preferences.edit();
        if (edit == null) {
            return;
        }

        // A value that cannot be encrypted, such as a null, is skipped while the other keys are
        // still written.
        for (String key : map.keySet()) {
            String value = map.get(key);
            try {
                byte[] encrypt = CipherUtil.encrypt(value.getBytes(), CipherUtil.getKey());

                edit.putString(key, Nectarine.toHex(encrypt));
            } catch (Throwable ignored) {
                // ignore
            }
        }
        try {
            // commit writes synchronously; a failure is swallowed and the entries are simply not
            // saved.
            edit.commit();
        } catch (Throwable ignored) {
            // ignore
        }
    }

    public final long getLong(Context context, String key) {
        String value = getString(context, key);
        try {
            return Long.parseLong(value);
        } catch (Throwable ignored) {
            return 0L;
        }
    }

    public void saveSessionState(long time) {
        Context context;
        // The context is read under the lock on AppContextHolder.class, the same monitor
        // getStoredLong uses.
        synchronized (AppContextHolder.class) {
            context = AppContextHolder.context;
        }
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor edit = preferences.edit();
        if (edit == null) {
            return;
        }

        // The removals and the two puts below share one editor, so they all land together in the
        // single commit.
        edit.remove("502");
        edit.remove("101");
        edit.remove("902");
        edit.remove("901");
        edit.remove("1001");
        // If encryption yields null the key is left as it was rather than written empty.
        String encryptedState = Rambutan.encrypt(String.valueOf(-1));
        if (encryptedState != null) {
            edit.putString("503", encryptedState);
        }
        String encryptedTime = Rambutan.encrypt(String.valueOf(time));
        if (encryptedTime != null) {
            edit.putString("504", encryptedTime);
        }
        try {
            edit.commit();
        } catch (Throwable ignored) {
            // ignore
        }
    }

    public static long getStoredLong() {
        try {
            Context context;
            synchronized (AppContextHolder.class) {
                context = AppContextHolder.context;
            }
            // After saveSessionState this reads back -1; an absent or unreadable entry makes
            // parsing fail and returns 0.
            return Long.parseLong(Rambutan.getString(context, "503"));
        } catch (Throwable ignored) {
            return 0L;
        }
    }
}
