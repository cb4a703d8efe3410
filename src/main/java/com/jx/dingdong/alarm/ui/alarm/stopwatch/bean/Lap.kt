/*
 * Mutable record of an Int id and two Long times, compared field by field.
 */
package com.jx.dingdong.alarm.ui.alarm.stopwatch.bean

data class Lap(var id: Int, var lapTime: Long, var totalTime: Long)
