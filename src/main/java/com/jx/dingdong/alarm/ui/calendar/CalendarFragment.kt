/*
 * Points the calendar widget at the current time and shows today's date in a text view once the
 * view exists.
 */
package com.jx.dingdong.alarm.ui.calendar

import android.widget.CalendarView
import android.widget.TextView
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.ui.base.BaseFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Calendar tab: today's month and today's date. */
class CalendarFragment : BaseFragment() {
    override fun setLayoutResId() = R.layout.fragment_calendar

    override fun initView() {
    }

    override fun initData() {
        // One timestamp feeds both views so they show the same day.
        val now = System.currentTimeMillis()
        requireView().findViewById<CalendarView>(R.id.calendar_view).date = now
        // Locale.CHINA keeps the weekday name in Chinese whatever the device language.
        requireView().findViewById<TextView>(R.id.tv_calendar_today).text =
            SimpleDateFormat("yyyy年M月d日 EEEE", Locale.CHINA).format(Date(now))
    }
}
