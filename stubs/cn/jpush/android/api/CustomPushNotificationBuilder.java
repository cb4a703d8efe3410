// Stand-in for the push SDK notification builder CustomPushNotificationBuilder (cn.jpush.android.api): keeps its layout and view ids.
package cn.jpush.android.api;

import android.content.Context;

public final class CustomPushNotificationBuilder {
    public final int layout, iconId, titleId, textId;

    public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int textId) {
        this.layout = layout;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
    }
}
