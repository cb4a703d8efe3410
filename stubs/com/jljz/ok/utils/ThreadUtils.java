// Stand-in for the maker's SDK ThreadUtils (com.jljz.ok.utils): runs work on the main looper.
package com.jljz.ok.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }
}
