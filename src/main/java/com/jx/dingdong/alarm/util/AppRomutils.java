/*
 * Tells whether the device maker is one of five names in a fixed list.
 */
package com.jx.dingdong.alarm.util;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class AppRomutils {
    private static final List<String> SPECIAL = Arrays.asList("huawei", "honor", "xiaomi", "oppo", "vivo");

    private AppRomutils() {
    }

    /** True on ROMs whose makers restrict background alarms. */
    public static boolean isSpecialRom(Context context) {
        String maker = Build.MANUFACTURER;
        // Lower-casing with Locale.ROOT lets "HUAWEI" or "Xiaomi" match under any device locale; a
        // null maker gives false.
        return maker != null && SPECIAL.contains(maker.toLowerCase(Locale.ROOT));
    }
}
