// Stand-in for the maker's ad SDK starter SDKInitUtil (com.jljz.gd.utils): keeps the ids it is given, starts nothing.
package com.jljz.gd.utils;

import android.content.Context;

public final class SDKInitUtil {
    public static String topOnAppId, topOnAppKey, ttAppId, ttAppName;

    public static void initTopOnSdk(Context context, String appId, String appKey) {
        topOnAppId = appId;
        topOnAppKey = appKey;
    }

    public static void initTTSdk(Context context, String appId, String appName) {
        ttAppId = appId;
        ttAppName = appName;
    }
}
