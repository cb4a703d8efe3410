// Stand-in for the second push SDK's PushManager (com.igexin.sdk): registers and initializes nothing, sends nothing.
package com.igexin.sdk;

import android.content.Context;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private void registerPushActivity(Context ctx, Class<?> activityClass) {
    }

    public void initialize(Context ctx) {
    }
}
