// Stand-in for the maker's SDK SizeUtils (com.jljz.ok.utils): dp to px with the system density.
package com.jljz.ok.utils;

import android.content.res.Resources;

public final class SizeUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
