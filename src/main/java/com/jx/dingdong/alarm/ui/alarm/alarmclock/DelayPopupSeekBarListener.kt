/*
 * Converts each seek bar change through UnitUtils.getDelayMinute into the activity's selectMinute,
 * writing it to the popup label and to the activity's own tv_alarm_sleep label.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.widget.SeekBar
import android.widget.TextView
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.ui.alarm.util.UnitUtils

class DelayPopupSeekBarListener(private val outer: DelayPopupCallback, private val tvMinute: TextView?, private val delaySeekbar: SeekBar) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(bar: SeekBar, i: Int, b: Boolean) {
        outer.activity.run {
            selectMinute = UnitUtils.getDelayMinute(i)
            tvMinute?.text = selectMinute.toString() + "分钟"
            val minuteTv = findViewById<TextView>(R.id.tv_alarm_sleep)
            minuteTv.text = selectMinute.toString() + "分钟"
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar) {

    }

    override fun onStopTrackingTouch(bar: SeekBar) {
        // On release the bar is set to the stored minute value rather than left at the raw drag
        // position.
        delaySeekbar.progress = outer.activity.selectMinute
    }
}
