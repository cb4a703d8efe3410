/*
 * Dialog with two wheels, hours 0..23 and minutes 0..59, each shown as two digits. It starts from
 * a minute-of-day count and can be repositioned with setSelectAlarmTime. On confirm it reports the
 * choice twice: as ["HH", "mm"] strings to the lambda and as minutes of the day to the listener.
 */
package com.jx.dingdong.alarm.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.NumberPicker
import android.widget.TextView
import com.jx.dingdong.alarm.R

/** Picks an hour (0..23) and a minute (0..59). */
class TimeSelectHourDialog(context: Context, minutesOfDay: Int) : Dialog(context) {
    private val hourPicker: NumberPicker
    private val minutePicker: NumberPicker
    private var selectTimeCallback: ((List<String>) -> Unit)? = null
    private var selectButtonListener: OnSelectButtonListener? = null

    interface OnSelectButtonListener {
        fun sure(select: Int)
    }

    /**
     * Starts at 00:00.
     */
    constructor(context: Context) : this(context, 0)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_time_select_hour)
        hourPicker = findViewById(R.id.np_dialog_first)
        minutePicker = findViewById(R.id.np_dialog_second)
        val twoDigits = NumberPicker.Formatter { String.format("%02d", it) }
        hourPicker.minValue = 0
        hourPicker.maxValue = 23
        hourPicker.setFormatter(twoDigits)
        minutePicker.minValue = 0
        minutePicker.maxValue = 59
        minutePicker.setFormatter(twoDigits)
        // The minute-of-day input is split into hour and minute, so 450 gives 07:30. This call
        // must follow the range setup; otherwise the wheels would clamp the values to their
        // default bounds.
        setPickers(minutesOfDay / 60, minutesOfDay % 60)
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            val h = hourPicker.value
            val m = minutePicker.value
            selectTimeCallback?.invoke(listOf(String.format("%02d", h), String.format("%02d", m)))
            // For example, 07:30 reaches the listener as 450.
            selectButtonListener?.sure(h * 60 + m)
            dismiss()
        }
    }

    private fun setPickers(h: Int, m: Int) {
        // Out-of-range values are clamped: 1500 minutes gives hour 25, which is shown as 23, and
        // negative values give 0.
        hourPicker.value = h.coerceIn(0, 23)
        minutePicker.value = m.coerceIn(0, 59)
    }

    /** Shows the given time; on confirm the callback gets ["HH", "mm"]. */
    fun setSelectAlarmTime(initHour: Int, initMinute: Int, callback: (List<String>) -> Unit) {
        setPickers(initHour, initMinute)
        selectTimeCallback = callback
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        selectButtonListener = listener
    }
}
