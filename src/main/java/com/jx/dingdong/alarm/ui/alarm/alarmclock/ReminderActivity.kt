/*
 * Shows the full-screen ringing page, either for a stored alarm or, when no alarm id arrives, for
 * a plain prompt, and loops a sound until the page is dismissed. initView holds a wake lock and
 * picks views by isAlarmReminder and Config.style. It then posts a 3-minute auto-close, wires the
 * buttons, starts playback, routes audio for a wired headset and registers the plug receiver.
 * Every exit goes through finishActivity, reached from closeAlarm, snoozeAlarm or the prompt
 * button; it may schedule the next ring, tears down the sound and notification, and finishes.
 * onDestroy undoes the handler post, receiver, wake lock and saved audio settings.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.jljz.ok.utils.LogUtils
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.app.MyApplication
import com.jx.dingdong.alarm.service.FrontNotify
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Alarm
import com.jx.dingdong.alarm.ui.alarm.util.AlarmClockUtils
import com.jx.dingdong.alarm.ui.alarm.util.Config
import com.jx.dingdong.alarm.ui.alarm.util.TimeUtils
import com.jx.dingdong.alarm.ui.base.BaseActivity

/**
 * 闹钟提醒页
 */
class ReminderActivity : BaseActivity() {
    /**
     * Created once in initView with ACQUIRE_CAUSES_WAKEUP, so acquiring it turns the screen on; it
     * is released in onDestroy only while held.
     */
    private var mWakeLock: PowerManager.WakeLock? = null

    /**
     * Set only after a URI has prepared and started in setupEffects; null means silent or already
     * torn down.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Loaded by the intent's alarm_id; stays null for the prompt.
     */
    private var alarm: Alarm? = null
    /**
     * True when alarm_id is non-zero; it selects the alarm views, makes the lower button snooze
     * and picks notification id 9998 rather than 9999.
     */
    private var isAlarmReminder: Boolean = false
    /**
     * Set by the touch listener of ll_scroll_one (1) or ll_scroll_two (2) just before each event
     * reaches gestureDetector, so onFling knows which direction counts.
     */
    private var type = 0

    /**
     * Bound to the thread that creates the activity; holds the auto-close post that onDestroy
     * removes.
     */
    private val maxReminderDurationHandler = Handler()

    /**
     * Pixels a fling must travel along its axis; for type 1, a fling from x=100 to x=350 gives 250
     * > 200 and closes the alarm.
     */
    private val FLING_MIN_DISTANCE = 200.0f

    // type 1：向右滑动关闭；type 2：向上滑动关闭
    private var gestureDetector = GestureDetector(object : GestureDetector.OnGestureListener {
        // Velocity is ignored; only the distance between the down and up events counts. Upward
        // means e1.y is greater than e2.y, because screen y grows downward.
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (type == 1 && e2.x - e1.x > FLING_MIN_DISTANCE) {
                closeAlarm()
            }
            if (type == 2 && e1.y - e2.y > FLING_MIN_DISTANCE) {
                closeAlarm()
            }
            return false
        }

        // The touch listeners ignore this return value and consume every event themselves, so the
        // later move and up events still reach the detector.
        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent) {
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }
    })

    private var headsetPlugReceiver: HeadsetPlugReceiver? = null

    // The audio mode and speaker state found before setEarPhoneStatus first changes them;
    // onDestroy puts them back.
    private var savedAudioMode: Int? = null
    private var savedSpeakerphoneOn = false

    /**
     * Only a plug-in (state 1) reapplies setEarPhoneStatus; unplugging just logs and leaves the
     * routing as it is.
     */
    inner class HeadsetPlugReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent!!.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    //拔出耳机
                    LogUtils.e("ReminderActivity headset not connected")
                } else if (intent.getIntExtra("state", 0) == 1) {
                    //插入耳机
                    LogUtils.e("ReminderActivity headset connected")
                    setEarPhoneStatus()
                }
            }
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    override fun initView(savedInstanceState: Bundle?) {
        // Lets the page show over the lock screen, turn the screen on and keep it on while
        // visible.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )
        if (mWakeLock == null) {
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            mWakeLock = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.ON_AFTER_RELEASE or PowerManager.FULL_WAKE_LOCK,
                "DingDong_Alarm"
            )
        }
        // On a new lock nothing is held yet, so release throws and the catch absorbs it; if the
        // lock were already held, this keeps the hold count at one.
        try {
            mWakeLock?.release()
        } catch (e: Exception) {
            Log.e("wake lock", e.message)
        }
        // Acquired with no timeout, so it stays held until onDestroy.
        mWakeLock?.acquire()

        // 0 is the default for a missing extra, so an absent id means the prompt.
        val alarmId = intent.getIntExtra("alarm_id", 0)
        isAlarmReminder = alarmId != 0
        if (alarmId != 0) {
            // An id with no stored alarm returns here, skipping the views, auto-close, effects,
            // buttons and receiver below.
            alarm = AlarmClockUtils.getAlarmWithId(alarmId) ?: return
        }

        if (isAlarmReminder) {
            findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_timer).visibility = View.GONE
            if (Config.style == 0) {
                findViewById<LinearLayout>(R.id.ll_scroll_one).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_scroll_two).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_scroll_one).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_scroll_two).visibility = View.VISIBLE
            }
            // alarm is non-null here because isAlarmReminder is only true once the lookup above
            // has succeeded.
            findViewById<TextView>(R.id.tv_name).text = alarm!!.label.toString()
            findViewById<TextView>(R.id.tv_time).text =
                TimeUtils.getFormattedTime(TimeUtils.getPassedSeconds())
            // With delayTimeInMinutes 5 the button reads 5分钟后再响; the same value drives
            // snoozeAlarm.
            findViewById<TextView>(R.id.tv_delay_time).text = "${alarm!!.delayTimeInMinutes}分钟后再响"
        } else {
            findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            findViewById<TextView>(R.id.tv_time).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_timer).visibility = View.VISIBLE
            // INVISIBLE hides the swipe area while keeping its space in the layout.
            findViewById<LinearLayout>(R.id.ll_scroll_one).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_scroll_two).visibility = View.GONE
            findViewById<TextView>(R.id.tv_delay_time).text = "点击关闭提示"
        }

        // The background and button drawable follow the same split as the swipe areas: 0 uses the
        // style0 assets and any other value the style1 assets.
        if (Config.style == 0) {
            findViewById<ImageView>(R.id.iv_alarm_bg).setImageResource(R.mipmap.reminder_bg_style0)
            findViewById<TextView>(R.id.tv_delay_time).setBackgroundResource(R.drawable.bg_reminder_delay_0)
        } else {
            findViewById<ImageView>(R.id.iv_alarm_bg).setImageResource(R.mipmap.reminder_bg_style1)
            findViewById<TextView>(R.id.tv_delay_time).setBackgroundResource(R.drawable.bg_reminder_delay_1)
        }

        // 最长提醒 3 分钟后自动关闭
        maxReminderDurationHandler.postDelayed({ closeAlarm() }, 180 * 1000L)

        setupAlarmButtons()
        setupEffects()
        setEarPhoneStatus()
        registerHeadsetPlugReceiver()
    }


    /**
     * 关闭闹钟，只响一次的闹钟关闭后置为不可用
     */
    private fun closeAlarm() {
        // Negative days mark a one-time alarm (-1 today, -2 tomorrow), which is disabled once
        // closed; repeating alarms stay enabled.
        if (alarm != null && alarm!!.days < 0) {
            alarm?.isEnabled = false
        }
        // Saved for every closed alarm, repeating ones included, before finishActivity may
        // schedule the next ring from the same object.
        alarm?.let { AlarmClockUtils.updateAlarm(it) }
        finishActivity()
    }

    /**
     * 销毁全部特效
     */
    private fun destroyEffects() {
        // Each call does nothing on a null player, so snooze, finish and onDestroy can each run
        // this in turn.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        if (isAlarmReminder) {
            Config.hideNotification(9998)
        } else {
            Config.hideNotification(9999)
        }
    }

    /**
     * 关闭页面
     */
    private fun finishActivity(txtSnooze: Boolean = true) {
        // Only alarms with days above 0 get their next ring scheduled, and not on the snooze path
        // (txtSnooze false), whose schedule would replace the snooze.
        FrontNotify.showNotification(MyApplication.CONTEXT as Application)

        if (alarm != null) {
            if (alarm!!.days > 0 && txtSnooze) {
                Config.scheduleNextAlarm(alarm!!, txtSnooze)
            }
        }

        // Stops the sound right away instead of waiting for onDestroy.
        destroyEffects()

        finish()
        // Zero for both animations closes the page with no transition.
        overridePendingTransition(0, 0)

    }

    /**
     * 注册 耳机广播接收者
     */
    private fun registerHeadsetPlugReceiver() {
        headsetPlugReceiver = HeadsetPlugReceiver()
        //注册
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current state at
        // once, and setEarPhoneStatus may run a second time at startup.
        registerReceiver(
            headsetPlugReceiver,
            filter
        )
    }

    /**
     * 根据 耳机播放设置
     */
    private fun setEarPhoneStatus() {
        // Acts only while a wired headset is plugged in; with none, the routing stays untouched.
        // With earphone 1 the speaker is forced on in communication mode; with any other value the
        // speaker is turned off.
        val audioManager = this
            .getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val bluetoothA2DP =
            audioManager.isWiredHeadsetOn
        if (bluetoothA2DP) {
            // Saved only on the first pass, so a later plug-in event cannot overwrite the original
            // state with values this method set.
            if (savedAudioMode == null) {
                savedAudioMode = audioManager.mode
                savedSpeakerphoneOn = audioManager.isSpeakerphoneOn
            }
            if (Config.earphone == 1) {
                audioManager.isMicrophoneMute = false
                audioManager.isSpeakerphoneOn = true
                // The volume keys then adjust the music stream while this page is in front.
                volumeControlStream = AudioManager.STREAM_MUSIC
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            } else {
                audioManager.isSpeakerphoneOn = false
            }
        }
    }

    private fun setupAlarmButtons() {
        // Returning true consumes the whole gesture, so the detector receives the down, move and
        // up events a fling needs.
        findViewById<LinearLayout>(R.id.ll_scroll_one).setOnTouchListener { _, event ->
            type = 1
            gestureDetector.onTouchEvent(event)
            true
        }
        findViewById<LinearLayout>(R.id.ll_scroll_two).setOnTouchListener { _, event ->
            type = 2
            gestureDetector.onTouchEvent(event)
            true
        }
        // The same button snoozes an alarm but only closes the prompt, matching the label set in
        // initView.
        findViewById<TextView>(R.id.tv_delay_time).setOnClickListener {
            if (isAlarmReminder) {
                snoozeAlarm()
            } else {
                finishActivity()
            }
        }
    }

    private fun snoozeAlarm() {
        //暂停闹钟
        destroyEffects()
        // The delay is minutes times 60, so 10 minutes gives 600; finishActivity(false) then
        // leaves this snooze schedule in place.
        Config.setupAlarmClock(alarm!!, alarm!!.delayTimeInMinutes * 60)
        Toast.makeText(this, "${alarm!!.delayTimeInMinutes}分钟后再次响铃", Toast.LENGTH_LONG)
            .show()

        finishActivity(false)
    }

    /**
     * 设置 音乐特效/播放音乐
     */
    private fun setupEffects() {
        // Divides by 100 for MediaPlayer's 0.0–1.0 scale, so 70 becomes 0.7; the prompt plays at
        // full volume.
        val volume = if (alarm != null) alarm!!.volume.toFloat() / 100 else 1.0f
        // Holds the URI string to try first: the alarm's sound, or the default alarm ringtone for
        // the prompt.
        val drawableId = if (alarm != null) {
            alarm!!.soundUri
        } else {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()
        }

        // If loading or preparing fails, that player is released and the default alarm ringtone
        // is tried; only if that fails too does mediaPlayer stay null and the page stay silent.
        for (uri in listOf(drawableId, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString())) {
            // A fresh player for each attempt, so a failed one can be released without affecting
            // the next.
            val mMediaPlayer = MediaPlayer()
            try {
                mMediaPlayer.setDataSource(this@ReminderActivity, Uri.parse(uri))
                mMediaPlayer.setVolume(volume, volume)
                // Looping keeps it ringing until destroyEffects runs, at the latest on the
                // 3-minute auto-close.
                mMediaPlayer.isLooping = true
                // Synchronous prepare blocks while the source loads, and any failure throws into
                // the catch.
                mMediaPlayer.prepare()
                mMediaPlayer.start()
                // Assigned only after start succeeds, so mediaPlayer never holds a player that
                // failed partway.
                mediaPlayer = mMediaPlayer
                break
            } catch (ignored: Exception) {
                mMediaPlayer.release()
            }
        }

    }



    override fun initData() {}

    override fun setLayoutId(): Int = R.layout.activity_reminder

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending 3-minute close so it cannot run after the page is gone. The receiver
        // is missing when initView stopped at an unknown alarm id.
        maxReminderDurationHandler.removeCallbacksAndMessages(null)
        headsetPlugReceiver?.let { unregisterReceiver(it) }
        destroyEffects()
        // Released only while held, because releasing an unheld lock throws.
        if (mWakeLock?.isHeld == true) mWakeLock?.release()
        // Restores the audio state only if setEarPhoneStatus saved it, which happens only once a
        // wired headset has been seen.
        savedAudioMode?.let {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.mode = it
            audioManager.isSpeakerphoneOn = savedSpeakerphoneOn
        }
    }
}
