package com.jx.dingdong.alarm.util

import android.os.SystemClock
import android.view.View

object RxUtils {
    private const val INTERVAL_MS = 500L

    interface OnEvent {
        fun onEventClick()
    }

    /** Passes a click on to onEvent, ignoring any further click within 500 ms of the last one passed. */
    fun doubleClick(view: View, onEvent: OnEvent) {
        var lastClick = 0L
        var clicked = false
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (!clicked || now - lastClick >= INTERVAL_MS) {
                clicked = true
                lastClick = now
                onEvent.onEventClick()
            }
        }
    }
}
