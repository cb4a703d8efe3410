/*
 * Reads the CHANNEL value from this app's manifest application meta-data.
 */
package com.jx.dingdong.alarm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ChannelUtil {
    private ChannelUtil() {
    }

    /** The application meta-data "CHANNEL", or "official" when it is absent. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("CHANNEL");
                // Any value type counts through toString, so integer meta-data 7 yields "7"; an
                // empty value falls through to the default.
                if (channel != null && !channel.toString().isEmpty()) return channel.toString();
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Also reached when the package lookup fails or there is no meta-data bundle.
        return "official";
    }
}
