/*
 * Wraps a single TimerState in a data class whose equality follows that state.
 */
package com.jx.dingdong.alarm.ui.alarm.timer.bean

data class StateWrapper(val state: TimerState)
