/*
 * Holds the alarm feature's shared constants and helpers. It covers weekday bitmasks and their
 * labels, time-unit constants, duration formatting, settings stored in MMKV, and scheduling
 * through AlarmManager. An alarm's days value is either a bitmask built from dayBits or one of the
 * negative markers TODAY_BIT and TOMORROW_BIT. getAlarmSelectedDaysString turns it into a label,
 * and scheduleNextAlarm turns it into a delay in seconds. That delay goes to setupAlarmClock,
 * which registers getAlarmIntent's broadcast under the alarm id. cancelAlarmClock rebuilds that
 * same PendingIntent to cancel it. Timer settings are kept as MMKV keys, with TimerState stored as
 * JSON inside StateWrapper.
 */
package com.jx.dingdong.alarm.ui.alarm.util

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.PowerManager
import android.text.TextUtils
import android.widget.Toast
import androidx.core.app.AlarmManagerCompat
import com.google.gson.Gson
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.app.MyApplication
import com.jx.dingdong.alarm.receiver.AlarmReceiver
import com.jx.dingdong.alarm.ui.MainActivity
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Alarm
import com.jx.dingdong.alarm.ui.alarm.timer.bean.StateWrapper
import com.jx.dingdong.alarm.ui.alarm.timer.bean.TimerState
import com.jx.dingdong.alarm.ui.alarm.timer.gson.gson
import com.jx.dingdong.alarm.util.MmkvUtil
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.pow

object Config {

    /**
     * Each weekday owns one bit, from Monday = 1 up to Sunday = 64, in the same order as dayBits.
     * So Monday to Friday sums to 31 and EVERYDAY_BIT is 127.
     */
    const val SUNDAY_BIT = 64
    const val MONDAY_BIT = 1
    const val TUESDAY_BIT = 2
    const val WEDNESDAY_BIT = 4
    const val THURSDAY_BIT = 8
    const val FRIDAY_BIT = 16
    const val SATURDAY_BIT = 32

    /**
     * These negative markers stand for one-shot alarms. Because -1 and -2 have most bits set,
     * callers test for them before any bit test, as scheduleNextAlarm and
     * getAlarmSelectedDaysString both do.
     */
    const val TODAY_BIT = -1
    const val TOMORROW_BIT = -2

    const val EVERYDAY_BIT = SUNDAY_BIT + MONDAY_BIT + TUESDAY_BIT + WEDNESDAY_BIT + THURSDAY_BIT + FRIDAY_BIT + SATURDAY_BIT


    const val MINUTE_SECONDS = 60

    const val HOUR_MINUTES = 60
    const val HOUR_SECONDS = MINUTE_SECONDS * HOUR_MINUTES

    const val DAY_MINUTES = HOUR_MINUTES * 24
    const val DAY_SECONDS = HOUR_SECONDS * 24

    const val WEEK_MINUTES = DAY_MINUTES * 7
    const val WEEK_SECONDS = DAY_SECONDS * 7

    /**
     * A month is counted as a fixed 30 days and a year as a fixed 365 days.
     */
    const val MONTH_MINUTES = DAY_MINUTES * 30
    const val MONTH_SECONDS = DAY_SECONDS * 30

    const val YEAR_MINUTES = DAY_MINUTES * 365
    const val YEAR_SECONDS = DAY_SECONDS * 365

    /**
     * Index i pairs with weekDays[i] and equals 2^i. scheduleNextAlarm relies on that when it
     * builds a bit from a weekday index.
     */
    val dayBits = arrayListOf(
        MONDAY_BIT,
        TUESDAY_BIT,
        WEDNESDAY_BIT,
        THURSDAY_BIT,
        FRIDAY_BIT,
        SATURDAY_BIT,
        SUNDAY_BIT
    )

    val weekDays: ArrayList<String> = arrayListOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")


    /**
     * Only exact masks of consecutive days get a range label: 1 + 2 + 4 = 7 gives "周一到周三". Any
     * other mask, including 0 and the Sunday-plus-Monday mask 65, falls through to
     * getSelectedDaysString.
     */
    fun getAlarmSelectedDaysString(days: Int): String {
        var alarmSelectedDaysString = "无重复"
        when (days) {
            TOMORROW_BIT -> alarmSelectedDaysString = "无重复"
            TODAY_BIT -> alarmSelectedDaysString = "无重复"
            MONDAY_BIT + TUESDAY_BIT + WEDNESDAY_BIT + THURSDAY_BIT + FRIDAY_BIT ->
                alarmSelectedDaysString = "周一到周五"
            MONDAY_BIT + TUESDAY_BIT + WEDNESDAY_BIT + THURSDAY_BIT + FRIDAY_BIT + SATURDAY_BIT ->
                alarmSelectedDaysString = "周一到周六"
            EVERYDAY_BIT ->
                alarmSelectedDaysString = "每天"
            MONDAY_BIT + TUESDAY_BIT -> alarmSelectedDaysString = "周一到周二"
            WEDNESDAY_BIT + TUESDAY_BIT -> alarmSelectedDaysString = "周二到周三"
            THURSDAY_BIT + WEDNESDAY_BIT -> alarmSelectedDaysString = "周三到周四"
            FRIDAY_BIT + THURSDAY_BIT -> alarmSelectedDaysString = "周四到周五"
            SATURDAY_BIT + FRIDAY_BIT -> alarmSelectedDaysString = "周五到周六"
            SUNDAY_BIT + SATURDAY_BIT -> alarmSelectedDaysString = "周六到周日"

            WEDNESDAY_BIT + TUESDAY_BIT + MONDAY_BIT -> alarmSelectedDaysString = "周一到周三"
            THURSDAY_BIT + WEDNESDAY_BIT + TUESDAY_BIT -> alarmSelectedDaysString = "周二到周四"
            FRIDAY_BIT + THURSDAY_BIT + WEDNESDAY_BIT -> alarmSelectedDaysString = "周三到周五"
            SATURDAY_BIT + FRIDAY_BIT + THURSDAY_BIT -> alarmSelectedDaysString = "周四到周六"
            SUNDAY_BIT + SATURDAY_BIT + FRIDAY_BIT -> alarmSelectedDaysString = "周五到周日"

            THURSDAY_BIT + WEDNESDAY_BIT + TUESDAY_BIT + MONDAY_BIT ->
                alarmSelectedDaysString = "周一到周四"
            FRIDAY_BIT + THURSDAY_BIT + WEDNESDAY_BIT + TUESDAY_BIT -> alarmSelectedDaysString = "周二到周五"
            SATURDAY_BIT + FRIDAY_BIT + THURSDAY_BIT + WEDNESDAY_BIT -> alarmSelectedDaysString = "周三到周六"
            SUNDAY_BIT + SATURDAY_BIT + FRIDAY_BIT + THURSDAY_BIT -> alarmSelectedDaysString = "周四到周日"

            SATURDAY_BIT + FRIDAY_BIT + THURSDAY_BIT +
                    WEDNESDAY_BIT + TUESDAY_BIT -> alarmSelectedDaysString = "周二到周六"
            SUNDAY_BIT + SATURDAY_BIT + FRIDAY_BIT +
                    THURSDAY_BIT + WEDNESDAY_BIT -> alarmSelectedDaysString = "周三到周日"

            SUNDAY_BIT + SATURDAY_BIT + FRIDAY_BIT + THURSDAY_BIT +
                    WEDNESDAY_BIT + TUESDAY_BIT -> alarmSelectedDaysString = "周二到周日"

            else -> alarmSelectedDaysString = getSelectedDaysString(days)
        }
        return alarmSelectedDaysString
    }

    /**
     * Walks dayBits in order and appends the label plus a space for each set bit. For example, 5
     * (Monday and Wednesday) gives "周一 周三". A mask with no known bits gives an empty string.
     */
    private fun getSelectedDaysString(selectedDays: Int): String {
        var alarmSelectedDaysString = ""
        for (index in 0 until dayBits.size) {
            val curBit = dayBits[index]
            if (selectedDays and curBit != 0) {
                alarmSelectedDaysString += weekDays[index] + " "
            }
        }


        // Drops the trailing separator left by the last appended day.
        alarmSelectedDaysString = alarmSelectedDaysString.trim().trim(' ')
        return alarmSelectedDaysString
    }

    /**
     * Setting a bit that is already set leaves days unchanged.
     */
    fun addBit(days: Int, bit: Int) = days or bit

    /**
     * ORing first makes the bit certainly present, so subtracting it clears only that bit. For
     * days = 5 and bit = 2: 5 or 2 = 7, and 7 - 2 = 5, so an absent bit leaves the value as it
     * was.
     */
    fun removeBit(days: Int, bit: Int) = addBit(days, bit) - bit

    /**
     * 创建新闹钟
     */
    fun createNewAlarm(): Alarm {
        val currentTimeSeconds = TimeUtils.getPassedSeconds()
        val currentTimeHours = (currentTimeSeconds / HOUR_SECONDS) % 24
        val currentTimeMinutes = (currentTimeSeconds / MINUTE_SECONDS) % 60
        // At 10:10 this gives 630 (10:30), and at 10:40 it gives 660 (11:00). From 23:30 on it
        // wraps to 0 (00:00).
        val timeInMinutes =
            (currentTimeHours * 60 + if (currentTimeMinutes >= 30) 60 else 30) % DAY_MINUTES // 下一个整点或半点

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()
        return Alarm(0, timeInMinutes, 0, true, "默认铃声", soundUri, "", 100, 10)
    }

    /**
     * 格式化分钟为字符串
     */
    fun formatMinutesToTimeString(minutes: Int): String {
        return formatSecondsToTimeString(minutes * MINUTE_SECONDS)
    }


    /**
     * Splits the total into days, hours, minutes and seconds, and appends only the nonzero parts
     * as plural resources. For example, 3725 gives 1 hour, 2 minutes and 5 seconds.
     */
    fun formatSecondsToTimeString(seconds: Int): String {
        val days = (seconds / DAY_SECONDS)
        val hours = (seconds % DAY_SECONDS / HOUR_SECONDS)
        val minutes = (seconds % HOUR_SECONDS / MINUTE_SECONDS)
        val secondsLeft = (seconds % MINUTE_SECONDS)


        var t = ""
        if (days > 0)
            t += String.format(MyApplication.CONTEXT.resources.getQuantityString(R.plurals.days, days, days))
        if (hours > 0)
            t += String.format(MyApplication.CONTEXT.resources.getQuantityString(R.plurals.hours, hours, hours))
        if (minutes > 0)
            t += String.format(MyApplication.CONTEXT.resources.getQuantityString(R.plurals.minutes, minutes, minutes))
        if (secondsLeft > 0)
            t += String.format(MyApplication.CONTEXT.resources.getQuantityString(R.plurals.seconds, secondsLeft, secondsLeft))

        t = t.trim()
        // A total of zero, or a negative total where every part is at most zero, would leave the
        // text empty, so it shows the zero-minute plural instead.
        if (TextUtils.isEmpty(t)) t = String.format(MyApplication.CONTEXT.resources.getQuantityString(R.plurals.minutes, 0, 0))
        return t
    }

    fun getProperDayDrawable(context: Context, enabled: Boolean): Drawable {
        val alarmToggleDrawable =
            if (enabled) R.drawable.item_day_intermediate_button_selected else R.drawable.item_day_intermediate_button
        return context.resources.getDrawable(alarmToggleDrawable)
    }

    /**
     * Each of these properties reads or writes MMKV on every access; none is cached in memory.
     */
    var style get() = MmkvUtil.getInt("alarm_style", 0)
        set(data) = MmkvUtil.setInt("alarm_style", data)

    var earphone get() = MmkvUtil.getInt("alarm_earphone", 0)
        set(data) = MmkvUtil.setInt("alarm_earphone", data)

    var alarmId get() = MmkvUtil.getInt("alarm_id", 0)
        set(data) = MmkvUtil.setInt("alarm_id", data)

    /**
     * Parsed with a new Gson instance from whatever JSON is stored under the key.
     */
    var alarmLastConfig: Alarm? get() = Gson().fromJson(MmkvUtil.getString("alarm_last_config"), Alarm::class.java)
        set(data) = MmkvUtil.set("alarm_last_config", Gson().toJson(data))

    /**
     * Builds a label from the system's next alarm clock, which AlarmManager reports. It returns an
     * empty string when there is none.
     */
    fun getNextAlarm(): String {
        var nextAlarmStr = ""

        val am: AlarmManager = MyApplication.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val nextAlarm = am.nextAlarmClock

        if (nextAlarm != null) {
            val triggerTime = nextAlarm.triggerTime

            val nextTime = Calendar.getInstance()
            val isDST: Boolean = TimeZone.getDefault().inDaylightTime(Date())
            // The raw offset plus DST savings turns UTC milliseconds into local wall-clock seconds
            // for TimeUtils.getFormattedTime. Daylight time is checked for the present moment, not
            // for the trigger time.
            var gmtOffset: Int = nextTime.getTimeZone().getRawOffset()
            if (isDST) gmtOffset += TimeZone.getDefault().dstSavings
            nextTime.setTimeInMillis(triggerTime)
            // Calendar numbers days from Sunday = 1 to Saturday = 7. Adding 5 modulo 7 maps Monday
            // (2) to 0 and Sunday (1) to 6, matching weekDays.
            val day: Int = (nextTime.get(Calendar.DAY_OF_WEEK) + 5) % 7
            val weekDay: String = weekDays[day]
            val timeString: String =
                TimeUtils.getFormattedTime(((triggerTime + gmtOffset) / 1000).toInt())
            nextAlarmStr = "$weekDay $timeString"
        }
        return nextAlarmStr
    }

    fun isScreenOn(): Boolean {
        val powerManager: PowerManager =
            MyApplication.CONTEXT.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isScreenOn
    }

    fun rescheduleEnabledAlarms() {
        val enabledAlarms = AlarmClockUtils.getAlarmList().filter { it.isEnabled }
        enabledAlarms.forEach {
            // The test is strict, so a TODAY_BIT alarm whose minute equals the current minute is
            // skipped as well.
            if (it.days != TODAY_BIT || it.timeInMinutes > getCurrentDayMinutes()) // today's alarm which already passed by play time shouldn't be rescheduled
                scheduleNextAlarm(it, false)
        }
    }

    fun getSecondsToMillis(data: Int) = TimeUnit.SECONDS.toMillis(data.toLong())

    fun getOpenAlarmTabIntent(): PendingIntent {
        val alarmIntent = Intent(MyApplication.CONTEXT, MainActivity::class.java)
        alarmIntent.putExtra(OPEN_TAB, TAB_ALARM)
        // FLAG_UPDATE_CURRENT with the fixed request code means every call reuses one
        // PendingIntent and refreshes its extras.
        return PendingIntent.getActivity(MyApplication.CONTEXT, OPEN_ALARMS_TAB_INTENT_ID, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    const val OPEN_TAB = "open_tab"
    const val TAB_ALARM = 1
    const val TAB_TIMER = 4
    const val OPEN_ALARMS_TAB_INTENT_ID = 9996


    fun getAlarmIntent(alarm: Alarm): PendingIntent {
        val alarmIntent = Intent(MyApplication.CONTEXT, AlarmReceiver::class.java)
        alarmIntent.putExtra(ALARM_ID, alarm.id)
        // The alarm id is the request code, so each alarm has its own PendingIntent.
        // cancelAlarmClock can find it again by calling this method with the same alarm.
        return PendingIntent.getBroadcast(MyApplication.CONTEXT, alarm.id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    const val ALARM_ID = "alarm_id"
    const val ALARM_NOTIF_ID = 9998


    fun setupAlarmClock(alarm: Alarm, triggerInSeconds: Int) {
        val alarmManager = MyApplication.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The target is the current wall-clock time plus the delay. setAlarmClock fires the
        // broadcast at that time and uses the tab intent as the alarm's show intent.
        val targetMS = System.currentTimeMillis() + triggerInSeconds * 1000
        AlarmManagerCompat.setAlarmClock(alarmManager, targetMS, getOpenAlarmTabIntent(), getAlarmIntent(alarm))
    }

    /**
     * @return [String] time left until the alarm goes off, or empty if no day matched
     */
    fun scheduleNextAlarm(alarm: Alarm, showToast: Boolean): String {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY

        val currentDayMinutes = getCurrentDayMinutes()
        // For example, at 10:20:15 an alarm at 630 (10:30) gives 10 minutes, so 600 - 15 = 585
        // seconds. A minute that has already passed gives a negative delay, because this branch
        // never adds a day.
        if (alarm.days == Config.TODAY_BIT) {
            val alarmMinutes = alarm.timeInMinutes - currentDayMinutes
            val alarmSeconds = alarmMinutes * 60 - calendar.get(Calendar.SECOND)
            setupAlarmClock(alarm, alarmSeconds)
            val formattedTime = formatMinutesToTimeString(alarmMinutes)

            if (showToast) {
                Toast.makeText(
                    MyApplication.CONTEXT, "重复闹钟，${formattedTime}后再次响铃", Toast.LENGTH_LONG
                ).show()
            }

            return formattedTime
        }

        if (alarm.days == Config.TOMORROW_BIT) {
            // TOMORROW_BIT adds a full day only while its minute is not ahead of now, so a
            // reschedule on the day it rings keeps that day.
            val alarmMinutes = alarm.timeInMinutes - currentDayMinutes + if (alarm.timeInMinutes > currentDayMinutes) 0 else DAY_MINUTES
            // For example, at 23:00 (1380) an alarm at 420 (07:00) gives 420 - 1380 + 1440 = 480
            // minutes, less the current seconds.
            val alarmSeconds = alarmMinutes * 60 - calendar.get(Calendar.SECOND)
            setupAlarmClock(alarm, alarmSeconds)
            val formattedTime = formatMinutesToTimeString(alarmMinutes)

            if (showToast) {
                Toast.makeText(
                    MyApplication.CONTEXT, "重复闹钟，${formattedTime}后再次响铃", Toast.LENGTH_LONG
                ).show()
            }

            return formattedTime
        }


        // Checks today plus seven more days, so an alarm set only for today's weekday whose minute
        // has passed is found again at i = 7, one week later.
        for (i in 0..7) {
            // calendar moves forward one day per pass, and this uses the same Sunday-to-index
            // mapping as getNextAlarm.
            val currentDay = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
            // 2^index rebuilds the dayBits entry for that weekday.
            if (2.0.pow(currentDay).toInt() and alarm.days != 0) {
                // On the first pass the alarm's minute must be strictly later than now; otherwise
                // the search moves on to a later matching day.
                if (alarm.timeInMinutes > currentDayMinutes || i > 0) {
                    // For example, on Wednesday at 22:00 (1320), a Monday-only alarm at 420
                    // matches at i = 5: 420 - 1320 + 7200 = 6300 minutes.
                    val alarmMinutes = alarm.timeInMinutes - currentDayMinutes + i * DAY_MINUTES
                    val alarmSeconds = alarmMinutes * 60 - calendar.get(Calendar.SECOND)
                    setupAlarmClock(alarm, alarmSeconds)
                    val formattedTime = formatMinutesToTimeString(alarmMinutes)

                    if (showToast) {
                        Toast.makeText(
                            MyApplication.CONTEXT, "重复闹钟，${formattedTime}后再次响铃", Toast.LENGTH_LONG
                        ).show()
                    }

                    return formattedTime
                }
            }

            calendar.add(Calendar.DATE, 1)
        }
        // Reached only when no weekday bit matches, for example when days is 0.
        return ""
    }

    /**
     * 获取当前明细分钟
     */
    fun getCurrentDayMinutes() = run {
        val calendar = Calendar.getInstance()
        // Minutes since local midnight, from 0 to 1439.
        calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
    }


    /**
     * 取消警报
     *
     * 并不是关闭每个警报
     */
    fun cancelAlarmClock(alarm: Alarm) {
        val alarmManager = MyApplication.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Cancels only the schedule matching this alarm's request code and receiver; any
        // notification it showed is left alone.
        alarmManager.cancel(getAlarmIntent(alarm))
    }

    // public notification
    fun hideNotification(id: Int) {
        val notificationManager = MyApplication.CONTEXT.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(id)
    }

    // timer
    const val TIMER_NOTIF_ID = 9999
    const val TIMER_RUNNING_NOTIF_ID = 10000

    /**
     * These flags are read here and only ever set to true, never cleared.
     */
    val timerRun get() = MmkvUtil.getBoolean("timer_delete_run")

    fun setTimerRun() = MmkvUtil.set("timer_delete_run", true)

    val timerRead get() = MmkvUtil.getBoolean("timer_delete_read")

    fun setTimerRead() = MmkvUtil.set("timer_delete_read", true)

    /**
     * Defaults to 3 when nothing has been stored.
     */
    var timerLabelId get() = MmkvUtil.getInt("timer_label_id", 3)
        set(data) = MmkvUtil.setInt("timer_label_id", data)

    var timerSeconds get() = MmkvUtil.getInt("timer_seconds", 0)
        set(data) = MmkvUtil.setInt("timer_seconds", data)

    var timerState: TimerState get() {
        val str = MmkvUtil.getString("timer_state")
        // A missing or empty value is read as Idle instead of being passed to the parser.
        return if (TextUtils.isEmpty(str)) {
            TimerState.Idle
        } else {
            // Reading and writing both use the shared gson from the timer package, so the state is
            // decoded with the same configuration it was encoded with.
            gson.fromJson(str, StateWrapper::class.java).state
        }
    }
        set(data) = MmkvUtil.set("timer_state", gson.toJson(StateWrapper(data)))
}
