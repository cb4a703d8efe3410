/*
 * Passes the onClose event on by calling toRequestRing on the listener's AddAlarmActivity.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import com.jljz.gd.listener.XCallBack

class ToRingCallBack(val listener: ToRingListener) :XCallBack {
    override fun onClose() {
        listener.activity.toRequestRing()
    }


}
