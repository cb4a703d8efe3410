// Stand-in for the content SDK widget IDPWidget (com.bytedance.sdk.dp): a feed shown through a fragment.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
