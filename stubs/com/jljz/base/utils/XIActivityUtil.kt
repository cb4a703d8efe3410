// Stand-in for the maker's SDK activity registry XIActivityUtil (com.jljz.base.utils): a list of live activities.
package com.jljz.base.utils

import android.app.Activity

class XIActivityUtil {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        if (activity !in activities) activities.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activities.remove(activity)
        if (!activity.isFinishing && !activity.isDestroyed) activity.finish()
    }

    fun getActivity(clazz: Class<*>): Activity? = activities.lastOrNull { it.javaClass == clazz }

    companion object {
        val INSTANCE = XIActivityUtil()
    }
}
