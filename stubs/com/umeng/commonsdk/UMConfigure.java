// Stand-in for the analytics SDK UMConfigure (com.umeng.commonsdk): configures nothing, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String key, String chl) {
    }

    public static void init(Context context, String key, String chl, int type, String pushSecret) {
    }

    public static void setProcessEvent(boolean enable) {
    }
}
