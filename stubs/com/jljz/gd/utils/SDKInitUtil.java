// Stand-in for the maker's ad SDK starter SDKInitUtil (com.jljz.gd.utils): starts nothing.
package com.jljz.gd.utils;

import android.content.Context;

public final class SDKInitUtil {
    public static void initTopOnSdk(Context context, String appId, String appKey) {
    }

    public static void initTTSdk(Context context, String appId, String appName) {
    }
}
