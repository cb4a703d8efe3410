/*
 * Called with an alarm whose enabled switch changed, so that its schedule can follow.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock.interfaces

import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Alarm

interface ToggleAlarmInterface {
    fun alarmToggled(alarm: Alarm)
}
