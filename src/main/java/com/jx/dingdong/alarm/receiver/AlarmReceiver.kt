/*
 * Turns the alarm broadcast into a launch of ReminderActivity and passes the alarm id along.
 */
package com.jx.dingdong.alarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jx.dingdong.alarm.ui.alarm.alarmclock.ReminderActivity
import com.jx.dingdong.alarm.ui.alarm.util.Config

/** Receives the alarm broadcast scheduled by Config.getAlarmIntent and opens the reminder. */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val reminder = Intent(context, ReminderActivity::class.java)
        // A missing id is forwarded as 0.
        reminder.putExtra(Config.ALARM_ID, intent.getIntExtra(Config.ALARM_ID, 0))
        // Needed because a receiver's context is not an activity, and starting an activity from it
        // without a new task fails.
        reminder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(reminder)
    }
}
