// Stand-in for the content SDK item IDPNativeData (com.bytedance.sdk.dp): one news item's id and like/favour state.
package com.bytedance.sdk.dp;

public interface IDPNativeData {
    long getGroupId();

    boolean isFavor();

    boolean isLike();
}
