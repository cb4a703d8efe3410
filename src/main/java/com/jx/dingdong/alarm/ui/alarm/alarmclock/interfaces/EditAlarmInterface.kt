/*
 * AlarmClockFragment acts on "add_alarm" and "delete_alarm"; other strings do nothing there.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock.interfaces

interface EditAlarmInterface {
    fun edit(type: String)
}
