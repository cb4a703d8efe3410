/*
 * Static wrappers that store and read strings, booleans and ints by key in the default MMKV
 * instance, fetched anew on every call. Reading a missing key gives an empty string, false, or the
 * caller's default for ints.
 */
package com.jx.dingdong.alarm.util;

import com.tencent.mmkv.MMKV;

public final class MmkvUtil {
    private MmkvUtil() {
    }

    public static void set(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void set(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void setInt(String key, int value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }

    public static String getString(String key) {
        return MMKV.defaultMMKV().decodeString(key, "");
    }

    public static boolean getBoolean(String key) {
        return MMKV.defaultMMKV().decodeBool(key, false);
    }
}
