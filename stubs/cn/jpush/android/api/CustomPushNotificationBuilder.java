// Stand-in for the push SDK notification builder CustomPushNotificationBuilder (cn.jpush.android.api): takes its layout and view ids.
package cn.jpush.android.api;

import android.content.Context;

public final class CustomPushNotificationBuilder {
    public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int textId) {
    }
}
