// Stand-in for the second push SDK's PushManager (com.igexin.sdk): keeps the registered activity and context, sends nothing.
package com.igexin.sdk;

import android.content.Context;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    public Class<?> pushActivity;
    public Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private void registerPushActivity(Context ctx, Class<?> activityClass) {
        pushActivity = activityClass;
    }

    public void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
