// Stand-in for the maker's SDK holder XokUtils (com.jljz.ok): keeps the app context.
package com.jljz.ok;

import android.content.Context;

import com.jljz.ok.yapi.BuConfig;

public final class XokUtils {
    private static volatile Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void setConfig(BuConfig buConfig) {
    }
}
