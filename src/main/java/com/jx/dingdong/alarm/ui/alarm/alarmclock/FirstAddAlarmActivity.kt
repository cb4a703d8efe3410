/*
 * Runs a first-time guide screen where the user sets up one alarm and saves it. initData builds a
 * default Alarm, and the CirclePicker, the hour dialog and the day cells all write into that one
 * alarm field. Picker callbacks go through initTime to set timeInMinutes, and day cells toggle
 * bits in days. Tapping the overlay image once reveals the editing views and the picker control.
 * The add button asks for storage permissions, and both granting and dismissing the reminder lead
 * to toAddAlarm, which stores the alarm through Config and AlarmClockUtils and closes the screen.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.alarmclock.widget.CirclePicker
import com.jx.dingdong.alarm.dialog.CancelReminderDialog
import com.jx.dingdong.alarm.dialog.NeedPermissionDialog
import com.jx.dingdong.alarm.dialog.TimeSelectHourDialog
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Alarm
import com.jx.dingdong.alarm.ui.alarm.util.AlarmClockUtils
import com.jx.dingdong.alarm.ui.alarm.util.Config
import com.jx.dingdong.alarm.ui.alarm.util.TimeUtils
import com.jx.dingdong.alarm.ui.base.BaseActivity
import com.jx.dingdong.alarm.ui.mine.ProtectActivity
import com.jx.dingdong.alarm.util.RxUtils
import com.jx.dingdong.alarm.util.StatusBarUtil
import com.umeng.analytics.MobclickAgent

import com.tbruyelle.rxpermissions2.RxPermissions
import com.common.lib.util.widget.picker.OnTimerChangeListener

class FirstAddAlarmActivity : BaseActivity() {
    /**
     * Holds the latest hour dialog; a new one is built on every click of the time row.
     */
    var mTimeSelectHourDialog: TimeSelectHourDialog? = null
    /**
     * Created in initData; every handler below reads or writes it, so touching it before initData
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var alarm: Alarm
    /**
     * Guards the overlay tap so the reveal runs at most once.
     */
    var isClickScreen = false
    override fun setLayoutId(): Int {
        return R.layout.alarm_activity_first_add_alarm
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // requestEach emits one result for each of the two permissions, and each result goes
        // through this subscriber separately.
        RxPermissions(this)
            .requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe { permission ->
                if (permission.granted) {
                    //用户已经同意权限
                    toAddAlarm()
                } else {
                    // Shown when a permission is refused; both choices are wired below.
                    val dialog = CancelReminderDialog(this, "为确保闹钟正常响铃，需要您授权相应的储存权限！")
                    dialog.setOpenListen(object : CancelReminderDialog.Linsten {
                        // Dismissing the reminder still saves the alarm, without the permission.
                        override fun cancel() {
                            toAddAlarm()
                        }

                        override fun open() {
                            // Opens this app's system details page so the user can grant storage
                            // by hand; the alarm is not saved on this path.
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.fromParts("package", packageName, null)
                            startActivity(intent)
                        }
                    })
                    dialog.show()
                }
            }
    }

    override fun initData() {
        alarm = Config.createNewAlarm()
        alarm.id = 1
        alarm.label = "闹钟1"
        // 31 is binary 11111, so bits 0 to 4 are set and the first five entries of Config.weekDays
        // start selected.
        alarm.days = 31
        // Splits total minutes, e.g. 450 gives hour 7 and minute 30.
        val timeHour = alarm.timeInMinutes / 60
        val timeMinute: Int = alarm.timeInMinutes % 60
        initAngle(timeHour, timeMinute)
        initDays()
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "Guide")
        val tvTitle2 = findViewById<TextView>(R.id.tv_title2)
        StatusBarUtil.setPaddingSmart(this, tvTitle2)
        StatusBarUtil.darkMode(this, false)

        RxUtils.doubleClick(findViewById(R.id.ll_selected_time),object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The dialog starts at the alarm's current minutes; sure returns total minutes,
                // e.g. 450 becomes initAngle(7, 30).
                mTimeSelectHourDialog = TimeSelectHourDialog(this@FirstAddAlarmActivity,alarm.timeInMinutes)
                mTimeSelectHourDialog?.setOnSelectButtonListener(object : TimeSelectHourDialog.OnSelectButtonListener {
                        override fun sure(time: Int) {
                            initAngle(time / 60, time % 60)
                        }
                    })
                mTimeSelectHourDialog?.show()
            }
        })

        RxUtils.doubleClick(findViewById(R.id.tv_later),object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })

        RxUtils.doubleClick(findViewById(R.id.tv_add),object : RxUtils.OnEvent {
            override fun onEventClick() {
                checkAndRequestPermission()
            }
        })

        // Shown every time initView runs; its open action goes to ProtectActivity.
        val   mNeedPermissionDialog =  NeedPermissionDialog(this)
        mNeedPermissionDialog.setOnSelectButtonListener(object : NeedPermissionDialog.OnSelectButtonListener {
            override fun open() {
                startActivity(Intent(this@FirstAddAlarmActivity, ProtectActivity::class.java))
            }

        })
        mNeedPermissionDialog.show()

        findViewById<ImageView>(R.id.iv_screen).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
              // The first tap swaps the guide titles for the editable time, day row and guide
              // text, and hides the overlay image itself.
              if(!isClickScreen){
                  isClickScreen =true
                  findViewById<TextView>(R.id.tv_title2).visibility = View.VISIBLE
                  findViewById<TextView>(R.id.tv_title3).visibility = View.VISIBLE
                  findViewById<TextView>(R.id.tv_title1).visibility = View.GONE


                  findViewById<TextView>(R.id.tv_hour).visibility = View.VISIBLE
                  findViewById<TextView>(R.id.tv_colon).visibility = View.VISIBLE
                  findViewById<TextView>(R.id.tv_minute).visibility = View.VISIBLE
                  findViewById<TextView>(R.id.tv_week_time).visibility = View.GONE
                  findViewById<ImageView>(R.id.iv_time_guide).visibility =
                      View.GONE
                  findViewById<LinearLayout>(R.id.edit_alarm_days_holder).visibility = View.VISIBLE
                  findViewById<ImageView>(R.id.iv_week_guide).visibility = View.GONE
                  findViewById<LinearLayout>(R.id.ll_guide_time).visibility=View.VISIBLE
                  findViewById<ImageView>(R.id.iv_screen).visibility=View.GONE

                  // Called with true only here, after the overlay has been dismissed.
                  findViewById<CirclePicker>(R.id.timer).setScrollBtn( true)
                  findViewById<TextView>(R.id.tv_guide_status).setText("滑动圆圈或点击数字设置闹钟")
                  findViewById<TextView>(R.id.tv_guide_status).setTextColor(Color.parseColor("#adb3bc"))
              }
            }
        })

    }

    /**
     * Converts the time to a picker angle and registers a fresh listener. alarm.timeInMinutes
     * changes only when the picker calls back into initTime, with endTimeChanged passing true and
     * onTimeInitail passing false to TimeUtils.getAngleToTime.
     */
    fun initAngle(hour: Int, minute: Int) {
        val angle: Float = TimeUtils.getFloatAngle(hour, minute)
        findViewById<CirclePicker>(R.id.timer).setInitialTime(angle)
        findViewById<CirclePicker>(R.id.timer).setOnTimerChangeListener(object :
            OnTimerChangeListener {
            override fun endTimeChanged(angle: Float) {
                initTime(angle, true)
            }

            override fun eventCancel() {
            }

            override fun onTimeInitail(angle: Float) {
                initTime(angle, false)
            }
        })
    }

    /**
     * 初始化设置 星期几是否选中
     */
    private fun initDays() {
        @SuppressLint("MissingInflatedId") val dayTexts =
            Config.weekDays
        Log.e("alarm day", dayTexts.toString())
        val types = listOf(
            0, 1, 2, 3, 4, 5, 6
        )

        for (dayNumber in types) {
            // One bit per day: dayNumber 0 to 6 gives 1, 2, 4, 8, 16, 32, 64.
            val pow = Math.pow(2.0, dayNumber.toDouble())
            val dayValue: Int = pow.toInt()
            Log.e("alarm pow", dayValue.toString())
            // Inflated against the holder for layout params but not attached yet; addView at the
            // end of the loop attaches it.
            val dayText = layoutInflater.inflate(
                R.layout.alarm_cell_alarm_day, findViewById<LinearLayout>(R.id.edit_alarm_days_holder), false
            ) as TextView
            Log.e("alarm dayText", dayTexts[dayNumber])
            dayText.text = dayTexts[dayNumber]
            // A non-positive days value shows every cell unselected, whatever its bits are.
            var enable = if ((alarm.days > 0) && (alarm.days and dayValue) != 0
            )
                true
            else false
            Log.e("alarm check", enable!!.toString())
            dayText.background =
                Config.getProperDayDrawable(
                    this@FirstAddAlarmActivity,
                    enable
                )
            if (enable) {
                dayText.setTextColor(
                    this@FirstAddAlarmActivity.resources.getColor(
                        R.color.theme_c4
                    )
                )
            } else {
                dayText.setTextColor(
                    this@FirstAddAlarmActivity.resources.getColor(
                        R.color.theme_c10
                    )
                )
            }
            dayText.setOnClickListener { v: View? ->
                if (alarm.days < 0) {
                    alarm.days = 0
                }
                // True when the bit is clear, so the tap selects the day. For example, with days
                // 31 and dayValue 32, 31 and 32 is 0, so the bit is added and days becomes 63;
                // tapping again removes it and restores 31.
                val enable2 =
                    (alarm.days and dayValue) == 0
                if (enable2) {
                    alarm.days =
                        Config.addBit(alarm.days, dayValue)
                } else {
                    alarm.days =
                        Config.removeBit(alarm.days, dayValue)
                }
                dayText.setBackground(
                    Config.getProperDayDrawable(
                        this@FirstAddAlarmActivity,
                        enable2
                    )
                )
                if (enable2) {
                    dayText.setTextColor(
                        this@FirstAddAlarmActivity.resources.getColor(
                            R.color.theme_c4
                        )
                    )
                } else {
                    dayText.setTextColor(
                        this@FirstAddAlarmActivity.resources.getColor(
                            R.color.theme_c10
                        )
                    )
                }
            }
            (findViewById<LinearLayout>(R.id.edit_alarm_days_holder)).addView(dayText)
        }
    }

    /**
     * Expects TimeUtils to return "H:M"; any other shape throws on the split index or on toInt.
     */
    private fun initTime(angle: Float, a: Boolean = false) {
        val timeString = TimeUtils.getAngleToTime(angle,a)
        val split = timeString.split(":")

        val hour = split[0].toInt()
        val minute = split[1].toInt()

        // Zero-pads each part, e.g. hour 7 and minute 5 show "07" and "05", the week text shows
        // "07:05", and 425 minutes are stored.
        findViewById<TextView>(R.id.tv_hour).text = (if (hour < 10) "0$hour" else hour.toString())
        findViewById<TextView>(R.id.tv_minute).text =
            (if (minute < 10) "0$minute" else minute.toString())
        findViewById<TextView>(R.id.tv_week_time).text =
            String.format("%02d:%02d", hour, minute)
        alarm.timeInMinutes = hour * 60 + minute
    }

    fun toAddAlarm() {
        // With no day selected, days becomes -1 when the alarm's time is later than
        // Config.getCurrentDayMinutes, otherwise -2.
        if (alarm.days <= 0) {
            alarm.days =
                if (alarm.timeInMinutes > Config.getCurrentDayMinutes()) -1
                else -2
        }
        // Config receives the id and the enabled alarm before the insert, and the screen then
        // closes.
        Config.alarmId = alarm.id
        alarm.isEnabled = true
        Config.alarmLastConfig = alarm
        AlarmClockUtils.insertAlarm(alarm)
        finish()
    }

    companion object {
        /**
         * Callers open the guide through this, passing their own request code.
         */
        fun actionStart(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, FirstAddAlarmActivity::class.java),
                requestCode
            )
        }
    }
}
