// Stand-in for the content SDK video-feed params DPWidgetDrawParams (com.bytedance.sdk.dp): keeps what it is given.
package com.bytedance.sdk.dp;

import android.view.View;

public final class DPWidgetDrawParams {
    private int adOffset;
    private boolean hideClose;
    private View.OnClickListener closeListener;
    private IDPDrawListener listener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adOffset(int offset) {
        adOffset = offset;
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) {
        hideClose = hide;
        closeListener = onClose;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener drawListener) {
        listener = drawListener;
        return this;
    }

    public IDPDrawListener getListener() { return listener; }
}
