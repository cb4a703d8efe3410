/*
 * Opens the time dialog with the alarm time given as minutes since midnight, then splits the
 * chosen value back into hour and minute for initAngle.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import com.jx.dingdong.alarm.dialog.TimeSelectHourDialog
import com.jx.dingdong.alarm.util.RxUtils

class TimeSelectEvent(val activity: AddAlarmActivity) : RxUtils.OnEvent {
    override fun onEventClick() {
        activity.setDismiss()
        activity.mTimeSelectHourDialog =
                TimeSelectHourDialog(activity, activity.hour * 60 + activity.minute)
        activity.mTimeSelectHourDialog?.setOnSelectButtonListener(object : TimeSelectHourDialog.OnSelectButtonListener {
            override fun sure(select: Int) {
                // For example, 7:30 goes in as 7*60+30 = 450, and a returned 450 gives 450/60 = 7
                // and 450%60 = 30.
                val hour = select / 60
                val minute = select % 60
                activity.initAngle(hour, minute)
            }
        })
        activity.mTimeSelectHourDialog?.show()
    }
}
