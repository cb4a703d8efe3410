// Stand-in for the analytics SDK MobclickAgent (com.umeng.analytics): events kept in a local list, sent nowhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MobclickAgent {
    public enum PageMode { AUTO }

    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
