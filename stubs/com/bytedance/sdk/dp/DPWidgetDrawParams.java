// Stand-in for the content SDK video-feed params DPWidgetDrawParams (com.bytedance.sdk.dp): takes its settings, shows no feed.
package com.bytedance.sdk.dp;

import android.view.View;

public final class DPWidgetDrawParams {
    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adOffset(int offset) {
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) {
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener drawListener) {
        return this;
    }
}
