// Stand-in for the maker's SDK LogUtils (com.jljz.ok.utils): writes to android.util.Log.
package com.jljz.ok.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
