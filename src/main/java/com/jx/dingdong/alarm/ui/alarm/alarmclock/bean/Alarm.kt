/*
 * Stored alarm record. As a data class, its equals and copy cover every field, id included.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock.bean

data class Alarm(
    var id: Int,
    var timeInMinutes: Int,
    var days: Int,
    var isEnabled: Boolean,
    var soundTitle: String?,
    var soundUri: String?,
    var label: String?,
    var volume: Int,
    var delayTimeInMinutes: Int
)
