package com.jx.dingdong.alarm.service

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Alarm
import com.qq.e.R

object FrontNotify {

    /**
     * Reading these before showNotification runs throws UninitializedPropertyAccessException.
     */
    lateinit var builder: NotificationCompat.Builder
    lateinit var notificationManager: NotificationManager
    lateinit var remoteViews: RemoteViews

    @JvmStatic
    fun showNotification(application: Application, myAlarm: Alarm? = null, isNew: Boolean=true) {


        notificationManager =
            application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Android O and later require a channel, and the builder id must match it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                "Notifa",
                application.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW
            )
            // Re-creating an existing channel id leaves its importance unchanged, so editing
            // IMPORTANCE_LOW later won't affect existing installs.
            notificationManager.createNotificationChannel(serviceChannel)
            builder = NotificationCompat.Builder(application, "Notifa")
        } else {
            builder = NotificationCompat.Builder(application)
        }




    }
}
