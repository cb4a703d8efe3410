/*
 * Builds and posts one ongoing status-bar notification that shows the given alarm, else Config's
 * next-alarm text, else a no-alarm message. Each call rebuilds the manager, channel, builder and
 * custom layout into the object's fields and posts under NOTIFY_ID.
 */
package com.jx.dingdong.alarm.service

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Alarm
import com.jx.dingdong.alarm.ui.alarm.util.Config
import com.jx.dingdong.alarm.ui.alarm.util.TimeUtils
import com.qq.e.R

object FrontNotify {

    /**
     * These are set only by showNotification, so reading them before its first call throws.
     */
    lateinit var builder: NotificationCompat.Builder
    lateinit var notificationManager: NotificationManager
    lateinit var remoteViews: RemoteViews

    @JvmStatic
    fun showNotification(application: Application, myAlarm: Alarm? = null, isNew: Boolean=true) {


        notificationManager =
            application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O, and re-creating the same "Notifa" id on later calls
        // adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                "Notifa",
                application.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(serviceChannel)
            builder = NotificationCompat.Builder(application, "Notifa")
        } else {
            builder = NotificationCompat.Builder(application)
        }
        // The ongoing notification names the next alarm the system has scheduled, or the given one.
        val nextAlarm = Config.getNextAlarm()
        remoteViews = RemoteViews(application.packageName, R.layout.notification_front)
        remoteViews.setTextViewText(R.id.tv_notify_title, application.getString(R.string.app_name))
        remoteViews.setTextViewText(R.id.tv_notify_content, when {
            // An alarm at 450 minutes passes 27000 to TimeUtils.getFormattedTime.
            myAlarm != null -> "${myAlarm.label} ${TimeUtils.getFormattedTime(myAlarm.timeInMinutes * 60)}"
            nextAlarm.isNotEmpty() -> "下一个闹钟 $nextAlarm"
            else -> "暂无开启的闹钟"
        })
        builder.setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
            .setContent(remoteViews)
            .setOngoing(true)
            .setOnlyAlertOnce(!isNew)
            .setContentIntent(Config.getOpenAlarmTabIntent())
        // Reusing the fixed id replaces the earlier notification.
        notificationManager.notify(NOTIFY_ID, builder.build())
    }

    const val NOTIFY_ID = 10001
}
