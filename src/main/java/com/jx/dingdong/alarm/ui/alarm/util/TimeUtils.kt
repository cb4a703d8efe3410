/*
 * Converts between wall-clock time, time zones and dial angles for the alarm, world-clock and
 * stopwatch screens. The seconds helpers add a zone's raw offset plus its daylight saving offset
 * when it is in effect to the current epoch time. getFormattedTime turns such a count into
 * "HH:mm". getFormattedDate compares two of these counts and the two weekdays to build a
 * "day-offset" label. The angle helpers map a 24-hour day onto 720 degrees and a 60-minute span
 * onto 360 degrees, each with a matching inverse.
 */
package com.jx.dingdong.alarm.ui.alarm.util

import android.util.Log
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.floor

object TimeUtils {

    /**
     * Returns current epoch seconds shifted by the default zone's offset, not seconds since
     * midnight, so only a later modulo by 24 hours gives the local clock time.
     */
    fun getPassedSeconds(): Int {
        val calendar = Calendar.getInstance()
        val isDaylight=TimeZone.getDefault().inDaylightTime(Date())
        var seconds=calendar.timeZone.rawOffset
        if (isDaylight){
            seconds+=TimeZone.getDefault().dstSavings
        }
        val secondsFromMidnight =(calendar.timeInMillis+seconds) / 1000
        return secondsFromMidnight.toInt()
    }

    /**
     * Same shift as getPassedSeconds, but using the named zone's raw and daylight saving offsets.
     */
    fun getZoneSeconds(timeZoneId: String): Int {
        val timeZone = TimeZone.getTimeZone(timeZoneId)
        val calendar = Calendar.getInstance(timeZone)
        val isDaylight=timeZone.inDaylightTime(Date())
        var seconds=calendar.timeZone.rawOffset
        if (isDaylight){
            seconds+=timeZone.dstSavings
        }
        val secondsFromMidnight = (calendar.timeInMillis+seconds) / 1000
        return secondsFromMidnight.toInt()
    }
    /**
     * 根据时区获取时间
     */
    fun getZonesTime(timeZoneId: String):String {
        val timeZone = TimeZone.getTimeZone(timeZoneId)
        val calendar = Calendar.getInstance(timeZone)
        val isDaylight=timeZone.inDaylightTime(Date())
        var seconds=calendar.timeZone.rawOffset
        if (isDaylight){
            seconds+=timeZone.dstSavings
        }
        // Truncation to Int happens below, after the division by 1000.
        val secondsFromMidnight = (calendar.timeInMillis+seconds) / 1000
        return getFormattedTime(secondsFromMidnight.toInt())
    }

    /**
     * 获取一天的时间分钟
     */
    fun getFormattedTime(times: Int): String {
        // The modulo 24 drops whole days, so the epoch-based count from the helpers above yields
        // the hour of the day.
        val hours = times / 3600 % 24
        val minutes = times / 60 % 60
        val formattedTime = String.format("%02d:%02d", hours, minutes)
        return formattedTime
    }

    /**
     * 支持按照规定刻度选中
     */

    fun getAngleToTime(angle:Float,need5: Boolean =false): String {
        val minutes = String.format(Locale.US, "%.1f", angle/720*1440).toDouble()
        Log.e("time select endTime",minutes.toString())
        val hour = floor(minutes/60).toInt()
        Log.e("time select endHour",hour.toString())
        var minute = floor(minutes%60).toInt()
            // This snaps the minute down to a multiple of five; for example 757 minutes gives
            // minute 37 and then 35. Neither part is zero-padded, so 9:05 comes out as "9:5".
            if (need5) minute=  floor(minutes%60/5).toInt()*5
        Log.e("time select endMinute",minute.toString())
        return "$hour:$minute"
    }

    /**
     * 获取对应时间的圆点转动的角度
     */

    fun getFloatAngle(hour:Int,minute:Int):Float{
        val minutes=hour*60+minute
        // Inverse of getAngleToTime; for example 12:30 is 750 minutes, which gives 375 degrees.
        return (minutes.toDouble()/24/60*720).toFloat()
    }
    /**
     * 获取对应时间的圆点转动的角度
     */

    fun getMinuteFloatAngle(hour:Int,minute:Int):Float{
        val minutes=hour*60+minute
        // The arguments act as minutes and seconds, at 10 seconds per degree; this is the inverse
        // of getMinuteAngleToTime.
        return (minutes.toDouble()/60/60*360).toFloat()
    }

    /**
     * 获取指定时区相对本地的日期与时差《今天-比我们快1小时》
     */

    fun getFormattedDate(timeZoneId: String): String {
        //获取系统时区的日期
        val localCalendar = Calendar.getInstance()
        val timeZone = TimeZone.getTimeZone(timeZoneId)
        // 获取指定时区的当前时间
        val currentTime = Calendar.getInstance(timeZone)
        //指定时区的星期：0-6分别代表周一到周日
        val currentDate: Int =
            (currentTime.get(Calendar.DAY_OF_WEEK) + 5) % 7
        //本地的星期
        val localDate: Int =
            (localCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
        //本地时间
        val localSeconds = getPassedSeconds()
        //指定时区时间
        val zoneSeconds = getZoneSeconds(timeZoneId)
        //差时
        val diffTime = abs(zoneSeconds - localSeconds)
        // Whole hours only, so an offset of 5.5 hours reads as 5.
        val diffHours: Int = diffTime / 3600%24
        // 星期差按一周循环计算，周日与周一之间也能正确判断
        val dayDiff = (currentDate - localDate + 7) % 7
        when {
            // With a circular difference, values 4 to 6 mean the zone is one day behind; for
            // example zone Sunday (6) against local Monday (0) gives 6.
            dayDiff > 3 -> return "昨天-比我们慢" + diffHours + "小时"
            dayDiff == 0 -> {
                when {
                    zoneSeconds > localSeconds -> return "今天-比我们快" + diffHours + "小时"
                    zoneSeconds < localSeconds -> return "今天-比我们慢" + diffHours + "小时"
                }
            }
            else -> {
                return "明天-比我们快" + diffHours + "小时"
            }
        }
        // Reached only when both weekday and seconds are equal.
        return "今天-北京时间" + getFormattedTime(getPassedSeconds())
    }

    /**
     * 根据时分计算出对应的滑动秒表角度值
     */

    fun getWeekDays(hour:Int,minute:Int): Float {
        val minutes=hour*60+minute
        return (minutes.toDouble()/60/60*360).toFloat()
    }


    /**
     * 获取秒表计时格式后的结果
     */

    fun formatStopwatchTime(timeInMillis: Long): String {
        // Example: 3,723,450 ms gives 1 h, 2 min, 3 s and 45 hundredths, so "01:02:03.45"; under
        // an hour, 65,430 ms gives "01:05.43".
        val hours = TimeUnit.MILLISECONDS.toHours(timeInMillis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillis) - TimeUnit.HOURS.toMinutes(hours)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeInMillis) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(timeInMillis)
        )
        val millisForCenti =(timeInMillis % 1000) / 10 // 获取百分之一秒部分
        return if (hours > 0) {
            String.format("%02d:%02d:%02d.%02d", hours, minutes, seconds,millisForCenti)
        } else {
            String.format("%02d:%02d.%02d", minutes, seconds,millisForCenti)
        }
    }

    /**
     * 根据角度转换到秒表时间的分秒格式
     */

    fun getMinuteAngleToTime(angle: Float): String {
        // Each degree is 10 seconds; for example 90 degrees gives 900 seconds and "15:0", with no
        // zero padding.
        val seconds = String.format(Locale.US, "%.1f", angle / 360 * 3600).toDouble()
        Log.e("time select count", seconds.toString())
        val minute = floor(seconds / 60).toInt()
        Log.e("time select minute", minute.toString())
        val second = floor(seconds % 60).toInt()
        Log.e("time select secound", second.toString())
        return "$minute:$second"
    }

}
