// Stand-in for the second push SDK's GTServiceManager (com.igexin.sdk): notes which activity class last reported its creation.
package com.igexin.sdk;

import android.app.Activity;

public final class GTServiceManager {
    private static final GTServiceManager INSTANCE = new GTServiceManager();
    public Class<?> lastCreated;

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public void onActivityCreate(Activity activity) {
        lastCreated = activity.getClass();
    }
}
