/*
 * Fills the delay popup with the activity's current selectMinute on both the seek bar and the
 * minute label, then hands both views to a DelayPopupSeekBarListener that keeps them updated while
 * dragging.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.ui.alarm.view.CommonPoPWindow

class DelayPopupCallback(val activity: AddAlarmActivity) : CommonPoPWindow.PopCallback {

    override fun getPopWindowChildView(view: View?) {
        val delaySeekbar = view?.findViewById<SeekBar>(R.id.delaySeekbar)
        val tvMinute = view?.findViewById<TextView>(R.id.tv_minute)
        delaySeekbar?.progress = activity.selectMinute
        tvMinute?.text = activity.selectMinute.toString() + "分钟"
        delaySeekbar?.setOnSeekBarChangeListener(DelayPopupSeekBarListener(this, tvMinute, delaySeekbar))
    }
}
