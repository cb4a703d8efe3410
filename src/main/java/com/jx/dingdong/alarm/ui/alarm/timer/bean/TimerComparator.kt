/*
 * Orders Timer objects by ascending id alone, ignoring label and time.
 */
package com.jx.dingdong.alarm.ui.alarm.timer.bean

class TimerComparator : Comparator<Timer> {
    override fun compare(a: Timer, b: Timer): Int = a.id.compareTo(b.id)
}
