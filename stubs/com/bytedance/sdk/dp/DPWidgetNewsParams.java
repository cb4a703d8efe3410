// Stand-in for the content SDK news-feed params DPWidgetNewsParams (com.bytedance.sdk.dp): keeps its news listener.
package com.bytedance.sdk.dp;

public final class DPWidgetNewsParams {
    private IDPNewsListener listener;

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams listener(IDPNewsListener newsListener) {
        listener = newsListener;
        return this;
    }

    public DPWidgetNewsParams adListener(IDPAdListener listener) {
        return this;
    }

    public IDPNewsListener getListener() { return listener; }
}
