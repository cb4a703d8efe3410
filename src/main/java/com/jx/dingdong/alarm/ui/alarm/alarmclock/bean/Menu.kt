/*
 * A menu entry pairing a name with a resource id.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock.bean

data class Menu(var name: String, var resource: Int)
