/*
 * A selectable alarm sound: an id, a display title and a URI string.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock.bean

data class AlarmSound(var id: Int, var title: String, var uri: String)
