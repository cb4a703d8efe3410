/*
 * Dialog with two 0..59 wheels, each shown as two digits. It starts from a seconds count and
 * reports minutes times 60 plus seconds on confirm, while cancel only dismisses.
 */
package com.jx.dingdong.alarm.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.NumberPicker
import android.widget.TextView
import com.jx.dingdong.alarm.R

/** Picks minutes (0..59) and seconds (0..59); the listener gets the total seconds. */
class TimeSelectMinuteDialog(context: Context, seconds: Int) : Dialog(context) {
    private var selectButtonListener: OnSelectButtonListener? = null

    interface OnSelectButtonListener {
        fun sure(time: Int)
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_time_select_minute)
        val minutePicker = findViewById<NumberPicker>(R.id.np_dialog_first)
        val secondPicker = findViewById<NumberPicker>(R.id.np_dialog_second)
        val twoDigits = NumberPicker.Formatter { String.format("%02d", it) }
        for (picker in listOf(minutePicker, secondPicker)) {
            picker.minValue = 0
            picker.maxValue = 59
            picker.setFormatter(twoDigits)
        }
        // The seconds are split into minutes and seconds, and each part is clamped: 125 gives
        // 02:05, while 3700 gives 61 minutes, shown as 59, and 40 seconds.
        minutePicker.value = (seconds / 60).coerceIn(0, 59)
        secondPicker.value = (seconds % 60).coerceIn(0, 59)
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            // The clamped 59:40 from that example therefore comes back as 3580, not the 3700 that
            // was passed in.
            selectButtonListener?.sure(minutePicker.value * 60 + secondPicker.value)
            dismiss()
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        selectButtonListener = listener
    }
}
