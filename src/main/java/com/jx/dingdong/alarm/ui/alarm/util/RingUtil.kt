/*
 * Lists the device's alarm ringtones and plays sounds through one shared MediaPlayer.
 * getAlarmSounds reads RingtoneManager's cursor on a new thread and posts the finished list to the
 * main thread. play, pause, setVolume and isPlaying act on the same player; destory stops and
 * releases it and clears the field, so a later play starts a fresh one.
 */
package com.jx.dingdong.alarm.ui.alarm.util

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.jx.dingdong.alarm.app.MyApplication
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.AlarmSound

object RingUtil {
    /**
     * Created by play on first use and reset to null by destory; pause and setVolume do nothing
     * while it is null.
     */
    private var player: MediaPlayer? = null

    fun getAlarmSounds(context: Context, callback: (ArrayList<AlarmSound>) -> Unit) {
        Thread {
            val list = ArrayList<AlarmSound>()
            val manager = RingtoneManager(context)
            manager.setType(RingtoneManager.TYPE_ALARM)
            val cursor = manager.cursor
            while (cursor.moveToNext()) {
                val position = cursor.position
                // Each row yields id, title (null becomes an empty string) and the content URI for
                // that cursor position.
                list.add(AlarmSound(cursor.getInt(RingtoneManager.ID_COLUMN_INDEX),
                        cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX) ?: "",
                        manager.getRingtoneUri(position).toString()))
            }
            cursor.close()
            Handler(Looper.getMainLooper()).post { callback(list) }
        }.start()
    }

    fun play(uri: String?) {
        if (uri.isNullOrEmpty()) return
        val mp = player ?: MediaPlayer().also { player = it }
        try {
            // reset returns the player to idle so a new data source can be set even while a
            // previous sound plays.
            mp.reset()
            // A string starting with "/" is used as a file path; anything else is parsed as a URI
            // and opened with the application context.
            if (uri.startsWith("/")) mp.setDataSource(uri)
            else mp.setDataSource(MyApplication.CONTEXT, Uri.parse(uri))
            mp.prepare()
            mp.start()
        } catch (e: Exception) {
            Log.e("RingUtil", "play $uri failed", e)
        }
    }

    fun pause() {
        if (isPlaying()) player?.pause()
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    fun setVolume(percent: Int) {
        // Clamped to 0..100 and scaled for both channels: 35 gives 0.35, 150 gives 1.0, -5 gives
        // 0.0.
        val v = percent.coerceIn(0, 100) / 100f
        player?.setVolume(v, v)
    }

    fun destory() {
        player?.let {
            try {
                // stop throws IllegalStateException in some player states; swallowing it lets
                // release still run.
                it.stop()
            } catch (e: IllegalStateException) {
            }
            it.release()
        }
        player = null
    }
}
