package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps settings in one SharedPreferences file. Every value is encrypted with the CipherUtil key
 * and stored as hex. On read the text is upper-cased before decoding, so either letter case
 * decodes.
 */
public class Rambutan {

    public static final String prefsName = Chestnut.builder("turingfd_conf_").append(Grapefruit.id).append("_").append("ad").toString();
    public final Handler handler;

    public Rambutan(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns null when there is no key or encryption fails. Callers must skip the write in that
     * case.
     */
    public static String encrypt(String str) {
        byte[] key = CipherUtil.getKey();
        if (key == null) {
            return null;
        }

        byte[] encrypt = CipherUtil.encrypt(str.getBytes(), key);
        if (encrypt == null) {
            return null;
        }

        return Nectarine.toHex(encrypt);
    }

    /**
     * Key "101" is required: if it is empty or anything throws, the result is Pistachio.ofCode(1).
     * A missing or non-numeric "102" only leaves value102 at 0.
     */
    public Pistachio loadConfig(Context context) {
        try {
            String str = getString(context, "101");
            if (TextUtils.isEmpty(str)) {
                return Pistachio.ofCode(1);
            }
            long j = 0L;
            try {
                j = Long.valueOf(getString(context, "102"));
            } catch (Throwable th) {
                // ignore
            }
            String str2 = getString(context, "104");
            String str3 = getString(context, "105");
            String str4 = getString(context, "106");
            String str5 = getString(context, "110");
            Pistachio.ConfigBuilder builder = new Pistachio.ConfigBuilder(0);
            builder.value102 = j;
            builder.value101 = str;
            builder.value104 = str2;
            builder.value105 = str3;
            builder.value106 = str4;
            builder.value110 = str5;
            return new Pistachio(builder);
        } catch (Throwable th) {
            return Pistachio.ofCode(1);
        }
    }

    public void saveLimit(Context context, long j) {
        if (j >= Long.MAX_VALUE) {
            j = Long.MAX_VALUE;
        }
        putValue(context, "401", "" + j, true);
    }

    /**
     * "402" holds longs joined by "_". Pieces that do not parse are skipped, so a missing value
     * gives an empty Phoenix.
     */
    public Phoenix<Long> loadLongList(Context context, int i2) {
        System.currentTimeMillis();
        Phoenix<Long> phoenix = new Phoenix<>(i2);
        String[] split = getString(context, "402").split("_");
        for (String str : split) {
            long j;
            try {
                j = Long.valueOf(str);
            } catch (NumberFormatException unused) {
                continue;
            }
            phoenix.add(j);
        }
        return phoenix;
    }

    /**
     * Returns null on failure. Every reader then sees "" and every writer does nothing.
     */
    public static SharedPreferences getPreferences(Context context) {
        try {
            return context.getSharedPreferences(prefsName, 0);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * With z true the write runs now, on the calling thread. With z false it is posted to handler
     * when one exists.
     */
    public final void putValue(final Context context, String str, String str2, boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put(str, str2);
        commitMap(context, hashMap, z);
    }

    public static String getString(Context context, String str) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return "";
        }

        // A missing key and an empty value both come back as "" without decryption.
        String string = preferences.getString(str, "");
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        try {
            int hexMode = Nectarine.mode;
            // decode the stored hex string into bytes
            int length = string.length() / 2;
            byte[] a = new byte[length];
            char[] chars = string.toUpperCase().toCharArray();
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = (byte) "0123456789ABCDEF".indexOf(chars[pos]) << 4;
                a[i] = (byte) ((byte) "0123456789ABCDEF".indexOf(chars[pos + 1]) | high);
            }
            return Nectarine.newString(CipherUtil.decrypt(a, CipherUtil.getKey()), "UTF-8");
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Always passes false, so the write is posted to handler, or runs inline when handler is null.
     */
    public final void putValueAsync(Context context, String str, String str2) {
        HashMap hashMap = new HashMap();
        hashMap.put(str, str2);
        commitMap(context, hashMap, false);
    }

    /**
     * When posted, the map is read later on the handler thread. Changes the caller makes to it
     * before then are what get written.
     */
    public final void commitMap(final Context context, final Map<String, String> map, boolean z) {
        if (!z && handler != null) {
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

        // A value that fails to encrypt, including a null value, is skipped. The remaining keys
        // are still committed.
        for (String key : map.keySet()) {
            String str2 = map.get(key);
            try {
                byte[] encrypt = CipherUtil.encrypt(str2.getBytes(), CipherUtil.getKey());

                edit.putString(key, Nectarine.toHex(encrypt));
            } catch (Throwable th) {
                // ignore
            }
        }
        try {
            // commit() writes synchronously. A failure is swallowed, so callers get no signal.
            edit.commit();
        } catch (Throwable th) {
            // ignore
        }
    }

    /**
     * A missing, empty or non-numeric value gives 0.
     */
    public final long getLong(Context context, String str) {
        String string = getString(context, str);
        try {
            return Long.parseLong(string);
        } catch (Throwable th) {
            return 0L;
        }
    }

    /**
     * All removals and puts go in one edit and one commit. If an encryption returns null, only
     * that key is left unwritten; the removals still apply.
     */
    public void saveSessionState(long j) {
        Context context;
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

        edit.remove("502");
        edit.remove("101");
        edit.remove("902");
        edit.remove("901");
        edit.remove("1001");
        String encrypt = Rambutan.encrypt(String.valueOf(-1));
        if (encrypt != null) {
            edit.putString("503", encrypt);
        }
        String encrypt2 = Rambutan.encrypt(String.valueOf(j));
        if (encrypt2 != null) {
            edit.putString("504", encrypt2);
        }
        try {
            edit.commit();
        } catch (Throwable th) {
            // ignore
        }
    }

    /**
     * Reads "503", which saveSessionState sets to -1. Absent or unparseable values give 0.
     */
    public static long getStoredLong() {
        try {
            Context context;
            synchronized (AppContextHolder.class) {
                context = AppContextHolder.context;
            }
            return Long.parseLong(Rambutan.getString(context, "503"));
        } catch (Throwable th) {
            return 0L;
        }
    }
}
