/*
 * Fixed set of six timer states: Start carries a duration, Running and Paused a tick, and Idle,
 * Finished and Finish carry nothing.
 */
package com.jx.dingdong.alarm.ui.alarm.timer.bean

sealed class TimerState {
    object Idle : TimerState()
    data class Start(val duration: Int) : TimerState()
    data class Running(val tick: Int) : TimerState()
    data class Paused(val tick: Int) : TimerState()
    object Finished : TimerState()
    object Finish : TimerState()
}
