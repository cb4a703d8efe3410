// Stand-in for the content SDK ad listener IDPAdListener (com.bytedance.sdk.dp): no-op callbacks.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPAdListener {
    public void onDPAdRequest(Map<String, ? extends Object> map) {}

    public void onDPAdRequestSuccess(Map<String, ? extends Object> map) {}

    public void onDPAdRequestFail(int code, String msg, Map<String, ? extends Object> map) {}

    public void onDPAdShow(Map<String, ? extends Object> map) {}

    public void onDPAdClicked(Map<String, ? extends Object> map) {}

    public void onDPAdPlayStart(Map<String, ? extends Object> map) {}

    public void onDPAdPlayComplete(Map<String, ? extends Object> map) {}

    public void onDPAdPlayPause(Map<String, ? extends Object> map) {}

    public void onDPAdPlayContinue(Map<String, ? extends Object> map) {}

    public void onDPAdFillFail(Map<String, ? extends Object> map) {}
}
