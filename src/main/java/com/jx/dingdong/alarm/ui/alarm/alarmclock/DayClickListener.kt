/*
 * Toggles one weekday in the activity's selectDays bitmask when its label is tapped, then restyles
 * that label to match; selectDays is state shared by every day listener.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.view.View
import android.widget.TextView
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.ui.alarm.util.Config
import java.util.ArrayList

class DayClickListener(
        private val pow: Int,
        private val day: TextView,
        private val activity: AddAlarmActivity,
        private val dayLetters: ArrayList<*>
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A negative mask is reset to 0 before any bit is tested.
        if (activity.selectDays < 0) {
            activity.selectDays = 0
        }

        // True when the bit is clear: selectDays 5 and pow 2 give 5 and 2 == 0, so the addBit
        // branch runs and the label is drawn as enabled.
        val isEnable = (activity.selectDays and pow) == 0
        if (isEnable) {
            activity.selectDays = Config.addBit(activity.selectDays, pow)
        } else {
            activity.selectDays = Config.removeBit(activity.selectDays, pow)
        }

        day.background = Config.getProperDayDrawable(activity, isEnable)
        day.setTextColor(activity.resources.getColor(if (isEnable) R.color.white else R.color.black_production))
    }
}
