// Stand-in for the maker's SDK AppUtils (com.jljz.ok.utils): version name of the app given to XokUtils.
package com.jljz.ok.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jljz.ok.XokUtils;

public final class AppUtils {
    public static String getAppVersionName() {
        Context context = XokUtils.getContext();
        if (context == null) return "";
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
