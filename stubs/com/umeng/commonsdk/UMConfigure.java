// Stand-in for the analytics SDK UMConfigure (com.umeng.commonsdk): keeps the key, channel and flags, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey, channel;
    public static int deviceType;
    public static boolean initialized, processEvent;

    public static void preInit(Context context, String key, String chl) {
        appKey = key;
        channel = chl;
    }

    public static void init(Context context, String key, String chl, int type, String pushSecret) {
        preInit(context, key, chl);
        deviceType = type;
        initialized = true;
    }

    public static void setProcessEvent(boolean enable) {
        processEvent = enable;
    }
}
