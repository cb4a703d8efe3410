/*
 * Mutable record of an Int id, a String label and an Int time.
 */
package com.jx.dingdong.alarm.ui.alarm.timer.bean

data class Timer(var id: Int, var label: String, var timerTime: Int)
