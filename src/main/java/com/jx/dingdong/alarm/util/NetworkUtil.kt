/*
 * Reports whether the active network has internet capability, using MyApplication.CONTEXT to reach
 * the connectivity service.
 */
package com.jx.dingdong.alarm.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.jx.dingdong.alarm.app.MyApplication

fun isInternetAvailable(): Boolean {
    val cm = MyApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetwork and getNetworkCapabilities need API 23; older devices fall back to
    // NetworkInfo's connected flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // No active network or no capabilities gives false.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork ?: return false) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
    @Suppress("DEPRECATION")
    return cm.activeNetworkInfo?.isConnected == true
}
