// Stand-in for the content SDK video-feed listener IDPDrawListener (com.bytedance.sdk.dp): no-op callbacks.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPDrawListener {
    public void onDPClickAuthorName(Map<String, ? extends Object> map) {}

    public void onDPClickAvatar(Map<String, ? extends Object> map) {}

    public void onDPClickComment(Map<String, ? extends Object> map) {}

    public void onDPClickLike(boolean liked, Map<String, ? extends Object> map) {}

    public void onDPClose() {}

    public void onDPPageChange(int position) {}

    public void onDPRefreshFinish() {}

    public void onDPRequestFail(int code, String msg, Map<String, ? extends Object> map) {}

    public void onDPRequestStart(Map<String, ? extends Object> map) {}

    public void onDPRequestSuccess(List<? extends Map<String, ? extends Object>> list) {}

    public void onDPVideoCompletion(Map<String, ? extends Object> map) {}

    public void onDPVideoContinue(Map<String, ? extends Object> map) {}

    public void onDPVideoOver(Map<String, ? extends Object> map) {}

    public void onDPVideoPause(Map<String, ? extends Object> map) {}

    public void onDPVideoPlay(Map<String, ? extends Object> map) {}
}
