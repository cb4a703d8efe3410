// Stand-in for the push SDK entry JPushInterface (cn.jpush.android.api): keeps what it is handed, sends nothing.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    public static Context context;
    public static CustomPushNotificationBuilder notificationBuilder;
    public static String lastOpenedMsgId;
    public static byte lastOpenedPushSdk;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setDefaultPushNotificationBuilder(CustomPushNotificationBuilder builder) {
        notificationBuilder = builder;
    }

    public static void reportNotificationOpened(Context ctx, String msgId, byte whichPushSdk) {
        lastOpenedMsgId = msgId;
        lastOpenedPushSdk = whichPushSdk;
    }
}
