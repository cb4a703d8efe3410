/*
 * Callbacks from CirclePicker: the initial angle, each drag step, and the end of a drag.
 */
package com.common.lib.util.widget.picker

interface OnTimerChangeListener {
    fun endTimeChanged(angle: Float)
    fun onTimeInitail(angle: Float)
    fun eventCancel()
}
