// Stand-in for the content SDK news-feed listener IDPNewsListener (com.bytedance.sdk.dp): no-op callbacks.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPNewsListener {
    public void onDPRequestStart(Map<String, ? extends Object> map) {}

    public void onDPRequestSuccess(List<? extends Map<String, ? extends Object>> list) {}

    public void onDPRequestFail(int code, String msg, Map<String, ? extends Object> map) {}

    public void onDPNewsItemClick(Map<String, ? extends Object> map) {}

    public void onDPNewsFavor(Map<String, ? extends Object> map, IDPNativeData data) {}

    public void onDPRefreshFinish() {}

    public void onDPNewsLike(Map<String, ? extends Object> map, IDPNativeData data) {}

    public void onDPReportResult(boolean success, Map<String, ? extends Object> map) {}

    public void onDPVideoPlay(Map<String, ? extends Object> map) {}

    public void onDPVideoPause(Map<String, ? extends Object> map) {}

    public void onDPVideoContinue(Map<String, ? extends Object> map) {}

    public void onDPVideoOver(Map<String, ? extends Object> map) {}

    public void onDPNewsDetailEnter(Map<String, ? extends Object> map) {}

    public void onDPNewsDetailExit(Map<String, ? extends Object> map) {}
}
