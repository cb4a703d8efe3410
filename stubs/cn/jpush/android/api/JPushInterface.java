// Stand-in for the push SDK entry JPushInterface (cn.jpush.android.api): takes what it is handed, sends nothing.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    public static void init(Context ctx) {
    }

    public static void setDefaultPushNotificationBuilder(CustomPushNotificationBuilder builder) {
    }

    public static void reportNotificationOpened(Context ctx, String msgId, byte whichPushSdk) {
    }
}
