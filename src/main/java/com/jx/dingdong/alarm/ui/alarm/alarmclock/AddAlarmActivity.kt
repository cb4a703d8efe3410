/*
 * Lets the user create or edit one alarm. actionStart puts the target alarm and an optional
 * callback in the companion before starting the activity, and initData reads them, treating id 0
 * as a new alarm. Choices are held in the select fields and in hour and minute, which the dial,
 * the dialogs, the day toggles and the popups update. toAddAlarm then copies them into the alarm,
 * stores it through AlarmClockUtils, records it in Config.alarmLastConfig, notifies the callback
 * and finishes. Ring selection and saving both wait for a storage permission request, and every
 * popup reports its dismissal back here.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.jljz.base.XCM
import com.jljz.ok.utils.LogUtils
import com.jljz.ok.utils.SizeUtils
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.adapter.DownloadRingAdapter
import com.jx.dingdong.alarm.adapter.SystemRingAdapter
import com.jx.dingdong.alarm.bean.ColumnListBean
import com.jx.dingdong.alarm.dialog.EditAlarmNameDialog
import com.jx.dingdong.alarm.dialog.SetRingShowDialog
import com.jx.dingdong.alarm.dialog.SingleButtonDialog_long
import com.jx.dingdong.alarm.dialog.TimeSelectHourDialog
import com.jx.dingdong.alarm.dialog.ToShowDialog
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Alarm
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.AlarmSound
import com.jx.dingdong.alarm.ui.alarm.alarmclock.interfaces.EditAlarmInterface
import com.jx.dingdong.alarm.ui.alarm.util.AlarmClockUtils
import com.jx.dingdong.alarm.ui.alarm.util.Config
import com.jx.dingdong.alarm.ui.alarm.util.RingUtil
import com.jx.dingdong.alarm.ui.alarm.util.TimeUtils
import com.jx.dingdong.alarm.ui.alarm.view.CommonPoPWindow
import com.jx.dingdong.alarm.ui.base.BaseActivity
import com.jx.dingdong.alarm.util.RxUtils
import com.jx.dingdong.alarm.util.StatusBarUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent

import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.common.lib.util.download.DownloadHelper
import com.common.lib.util.widget.picker.OnTimerChangeListener
import kotlinx.android.synthetic.main.activity_add_alarm.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements PopupWindow.OnDismissListener so that each CommonPoPWindow it builds routes its
 * dismissal to onDismiss.
 */
class AddAlarmActivity : BaseActivity(), PopupWindow.OnDismissListener {
    companion object {
        /**
         * Only actionStart assigns this. If nothing has assigned it in this process, the first
         * read in initData throws UninitializedPropertyAccessException.
         */
        lateinit var alarm: Alarm
        /**
         * Optional listener that gets "add_alarm" after saving or "delete_alarm" after deleting.
         * It lives in the companion, so it stays set after the activity finishes.
         */
        var editAlarmInterface: EditAlarmInterface? = null
        /**
         * Both arguments are stored statically because the Intent carries no extras, and the new
         * activity reads them back from the companion.
         */
        fun actionStart(activity: Activity, alarm: Alarm, eai: EditAlarmInterface?) {
            Companion.alarm = alarm
            Companion.editAlarmInterface = eai
            val intent = Intent(activity, AddAlarmActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * hour and minute hold the dial's current time. initTime writes them, and toAddAlarm combines
     * them as hour * 60 + minute.
     */
    var minute = 0
    var hour = 0
    var type = 0
    var from = 0
    var selectId = 0
    var selectLabel: String?=""
    var selectSoundUri: String?=""
    var selectSoundTitle: String?=""
    var selectProgress = 0
    var selectMinute = 0
    /**
     * Weekday bitmask in which day 0..6 owns the bit 2^day, and 0 means no day is chosen.
     * toAddAlarm replaces any value that is not positive with -1 or -2 before saving.
     */
    var selectDays = 0
    /**
     * Index of the entry in columnList whose title matches selectSoundTitle, found by getRingList,
     * with -1 meaning none. It is also handed to EditAlarmNameDialog.
     */
    var mPosition = -1
    var mSystemPosition = -1
    var systemAlarmSounds: ArrayList<AlarmSound> = ArrayList()
    /**
     * Ring entries that getRingList searches by title.
     */
    var columnList: MutableList<ColumnListBean.Data> = ArrayList()
    var systemRingAdapter: SystemRingAdapter? = null
    var downloadRingAdapter: DownloadRingAdapter? = null
    val REQUEST_CODE_GENERAL_DOWNLOAD_RING = 0x6a

    var mTimeSelectHourDialog: TimeSelectHourDialog? = null
    var mRingPopupWindow: CommonPoPWindow?= null
    var mVolumePopupWindow: CommonPoPWindow?= null
    var mDelayPopupWindow: CommonPoPWindow?= null
    var mEditAlarmNameDialog: EditAlarmNameDialog?= null
    /**
     * The chosen downloadable ring, read by downloadRing and toRequestRing.
     */
    var mAudioBean:ColumnListBean.Data?= null
    var refreshLayout: SmartRefreshLayout? = null
    var ll_no_network: LinearLayout? = null
    var ll_download: LinearLayout? = null
    var tv_load_percent: TextView? = null

    private var ringListJob: Job? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_add_alarm
    }

    override fun initData() {
        // An id of 0 marks a new alarm, and any other id is an existing one being edited.
        if (alarm.id == 0) {
            tv_title.text = "添加新闹钟"
            // A new id is 1 for an empty list, otherwise one past Config.alarmId. toAddAlarm
            // writes a new alarm's id back there.
            selectId = if (AlarmClockUtils.getAlarmList().size == 0) {
                1
            } else {
                Config.alarmId + 1
            }
            // Example: with three saved alarms the default label becomes "闹钟4".
            selectLabel = "闹钟" + (1 + AlarmClockUtils.getAlarmList().size)
            selectDays = 0

            // A new alarm starts with the sound, volume and delay of the last saved alarm. When
            // none has been saved, it falls back to the passed alarm's own values.
            val alarmLastConfig = Config.alarmLastConfig
            if (alarmLastConfig!=null){
                selectSoundTitle = alarmLastConfig.soundTitle
                selectSoundUri = alarmLastConfig.soundUri
                selectProgress = alarmLastConfig.volume
                selectMinute = alarmLastConfig.delayTimeInMinutes
            }else{
                selectSoundTitle = alarm.soundTitle
                selectSoundUri = alarm.soundUri
                selectProgress = alarm.volume
                selectMinute = alarm.delayTimeInMinutes
            }
        } else {
            tv_title.text = "编辑闹钟"
            tv_right_title.text = "删除闹钟"
            selectId = alarm.id
            selectDays = alarm.days
            selectLabel = alarm.label
            selectSoundTitle = alarm.soundTitle
            selectSoundUri = alarm.soundUri
            selectProgress = alarm.volume
            selectMinute = alarm.delayTimeInMinutes
        }
        // Example: a timeInMinutes of 450 gives initAngle(7, 30).
        initAngle((alarm.timeInMinutes) / 60, (alarm.timeInMinutes) % 60)
        tv_alarm_name.text = selectLabel
        tv_alarm_ring.text = selectSoundTitle
        tv_alarm_voice.text = "$selectProgress%"
        tv_alarm_sleep.text = "${selectMinute}分钟"
        initDays()
        // The volume and delay popups are built after the select fields are filled in, because
        // they start from those values.
        initVoicePopuWindow()
        initDelayPopuWindow()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this, false)
        iv_back.setOnClickListener {
            MobclickAgent.onEvent(this, "Back_Alarm")
            setDismiss()
            finish()
        }
        RxUtils.doubleClick(tv_alarm_name, object :RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@AddAlarmActivity,"Select_AlarmName")
                // The dialog gets the current label text and mPosition. Its callback keeps the
                // label view and selectLabel in step.
                mEditAlarmNameDialog= EditAlarmNameDialog(this@AddAlarmActivity, tv_alarm_name.text.toString(),mPosition)

                with(mEditAlarmNameDialog!!) {
                    if (window != null) {
                        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                    setEditName{
                        this@AddAlarmActivity.tv_alarm_name.text=it
                        selectLabel=it
                    }
                    show()
                }
            }
        })

        RxUtils.doubleClick(ll_selected_time, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@AddAlarmActivity,"Select_AlarmTime")
                // Closes any open dialog or popup first, so that only the time dialog shows.
                setDismiss()
                mTimeSelectHourDialog = TimeSelectHourDialog(this@AddAlarmActivity)
                with(mTimeSelectHourDialog!!) {
                    if (window != null) {
                        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                    // The callback receives the picked hour and minute as its first two items. It
                    // sets type to 3, and initAngle redraws the dial at that time.
                    setSelectAlarmTime(hour,minute) {
                        type=3
                        initAngle(it[0].toInt(), it[1].toInt())
                    }
                    show()
                }
            }
        })
        RxUtils.doubleClick(tv_alarm_ring, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@AddAlarmActivity,"Select_Alarm_Ring")
                checkAndRequestPermission("selectRing")
            }
        })
        RxUtils.doubleClick(tv_alarm_voice, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@AddAlarmActivity,"Select_Alarm_Volume")
                showPopWindow(mVolumePopupWindow)
            }
        })
        RxUtils.doubleClick(tv_alarm_sleep, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@AddAlarmActivity,"Select_Alarm_DelayTime")
                showPopWindow(mDelayPopupWindow)
            }
        })
        RxUtils.doubleClick(tv_add, object :RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@AddAlarmActivity,"Add_Alarm")
                setDismiss()
                // Saving also waits for the permission result, and CheckPermissionConsumer
                // receives "addAlarm".
                checkAndRequestPermission("addAlarm")
            }
        })
        RxUtils.doubleClick(tv_right_title,object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@AddAlarmActivity,"Del_Alarm")
                setDismiss()
                with(SingleButtonDialog_long.newInstance().setTitle2("确定删除闹钟?").setBottomText("确定")) {
                    setOnItemClickListener(object : SingleButtonDialog_long.SureClickListener {
                        override fun OnSureButton() {
                            MobclickAgent.onEvent(this@AddAlarmActivity,"Del_Alarm_Sure")
                            // A new alarm has id 0, so confirming the dialog then neither deletes
                            // anything nor finishes.
                            if (alarm.id > 0) {
                                AlarmClockUtils.deleteAlarmList(alarm)
                                finish()
                                // The callback still runs after finish(), because finish() only
                                // schedules the activity's teardown.
                                editAlarmInterface?.edit("delete_alarm")
                            }
                        }
                    })
                    show(supportFragmentManager, "del_alarm")
                }

            }
        })
        // Tapping the page background closes any open dialog or popup.
        ll_add_alarm.setOnClickListener {
            setDismiss()
        }

    }

    /**
     * Dismisses each dialog and popup that has been created and skips those never built, which are
     * still null. onDismiss, showPopWindow and most click handlers call it.
     */
    fun setDismiss() {
        if (mEditAlarmNameDialog != null) {
            mEditAlarmNameDialog!!.dismiss()
        }
        if (mTimeSelectHourDialog != null) {
            mTimeSelectHourDialog!!.dismiss()
        }
        if (mRingPopupWindow != null) {
            mRingPopupWindow!!.dismiss()
        }
        if (mVolumePopupWindow != null) {
            mVolumePopupWindow!!.dismiss()
        }
        if (mDelayPopupWindow != null) {
            mDelayPopupWindow!!.dismiss()
        }
    }

    /**
     * 初始化 滚轮 和 时间
     *
     * @param hour   时
     * @param minute 分
     */
    fun initAngle(hour: Int, minute: Int) {
        // TimeUtils.getFloatAngle turns hour and minute into the angle that the timer dial takes.
        val floatAngle = TimeUtils.getFloatAngle(hour, minute)
        timer.setInitialTime(floatAngle)
        // Each call replaces the listener. onTimeInitail updates the time without animation,
        // endTimeChanged shows the floating label and passes isAnim as true, and eventCancel hides
        // the label again.
        timer.setOnTimerChangeListener(object : OnTimerChangeListener {
            override fun endTimeChanged(initialTime: Float) {
                tv_scroll_time.visibility = View.VISIBLE
                initTime(initialTime, true)
            }

            override fun onTimeInitail(initialTime: Float) {
                initTime(initialTime)
            }

            override fun eventCancel() {
                tv_scroll_time.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * 初始化 选择 周几
     */
    private fun initDays() {
        val dayList = Config.weekDays
        Log.e("alarm day",dayList.toString())
        listOf(0, 1, 2, 3, 4, 5, 6).forEach { day ->
            val dayInt = Math.pow(2.0, day.toDouble()).toInt()
            Log.e("alarm pow",dayInt.toString())
            val dayText = layoutInflater.inflate(R.layout.item_textview, edit_alarm_days_holder, false) as TextView
            Log.e("alarm dayText",dayList[day])
            dayText.text = dayList[day]
            // The selectDays > 0 test matters because a saved alarm with no chosen day holds -1 or
            // -2. In two's complement, -1 has every bit set and would mark all days as checked.
            // Example: selectDays 5 checks days 0 and 2.
            val check = selectDays > 0 && selectDays and dayInt != 0
            Log.e("alarm check",check.toString())
            dayText.background = Config.getProperDayDrawable(this, check)
            dayText.setTextColor(resources.getColor(if (check) R.color.white else R.color.black_production))
            dayText.setOnClickListener(DayClickListener(dayInt, dayText, this))
            edit_alarm_days_holder.addView(dayText)
        }
    }
    /**
     * One listener is created per day view, holding that day's bit and its view.
     */
    internal inner class DayClickListener(
        private val calendarDayInt: Int,
        private val mDayText: TextView,
        private val context: Context
    ) :
        View.OnClickListener {
        override fun onClick(view: View) {
            //选中显示所选的，反之亦然
            if (selectDays < 0) selectDays = 0
            // In Kotlin the infix and binds tighter than >, so this tests whether the day's bit is
            // already set.
            val unset = selectDays and calendarDayInt > 0
            // A set bit is cleared with xor, and an unset bit is set with or. Example: 5 with day
            // 1 (bit 2) gives 7, and 5 with day 0 (bit 1) gives 4.
            selectDays = if (unset) selectDays xor calendarDayInt else selectDays or calendarDayInt
            // The view takes the opposite of unset, so a day that was just set gets the checked
            // look.
            mDayText.background = Config.getProperDayDrawable(context, !unset)
            mDayText.setTextColor(
                context.resources.getColor(
                    if (!unset) {
                        R.color.white
                    } else {
                        R.color.black_production
                    }
                )
            )
            Log.e("alarm selectDays",selectDays.toString())
        }
    }

    /**
     * 初始化时间
     *
     * @param hourAngle
     * @param isAnim
     */
    private fun initTime(hourAngle: Float, isAnim: Boolean=false) {
        // The text from TimeUtils is split on ":". Its first two parts must parse as integers, or
        // toInt throws.
        val time: String = TimeUtils.getAngleToTime(hourAngle,isAnim)
        val timeSplit = time.split(":")
        hour = timeSplit[0].toInt()
        minute = timeSplit[1].toInt()
        // Example: hour 7 and minute 5 show as "07" and "05", and the floating label gets "07:05".
        tv_hour.text =if (hour < 10) "0$hour" else hour.toString()
        tv_minute.text = if (minute < 10) "0$minute" else minute.toString()
        tv_scroll_time.text = String.format("%02d:%02d", hour, minute)
    }

    /**
     * 初始化铃声音量
     */
    private fun initVoicePopuWindow() {
        // The callback seeds the seek bar, which rewrites the label from selectProgress.
        mVolumePopupWindow = CommonPoPWindow(this, VoicePopCallback(this), R.layout.popup_alarm_voice,SizeUtils.dp2px(70f))
        if (mVolumePopupWindow != null) {
            mVolumePopupWindow!!.setOnDismissListener(this)
        }
    }

    /**
     * 初始化默认延迟
     */
    private fun initDelayPopuWindow() {
         // The callback seeds the seek bar, which rewrites the label from selectMinute.
         mDelayPopupWindow= CommonPoPWindow(this, DelayPopupCallback(this), R.layout.popup_alarm_delay,SizeUtils.dp2px(85f))
        if (mDelayPopupWindow != null) {
            mDelayPopupWindow!!.setOnDismissListener(this)
        }
    }

    /**
     * 初始化铃声选择列表
     */
    private fun initRingPopuWindow(height:Int) {
        // The ring popup's callback loads the system sounds and opens the download tab's list.
        // Its height comes from onWindowFocusChanged.
        mRingPopupWindow= CommonPoPWindow(this, RingPopCallback(this), R.layout.popup_alarm_ring,height)
        if (mRingPopupWindow != null) {
            mRingPopupWindow!!.setOnDismissListener(this)
        }

    }

    /**
     * Runs when any of the three popups closes. It calls RingUtil.destory and also closes the
     * remaining dialogs and popups.
     */
    override fun onDismiss() {
        LogUtils.e("mMessageMenuPopupWindow Dismiss")
        RingUtil.destory()
        setDismiss()
    }

    /**
     * RingUtil.destory also runs on pause and destroy, so that cleanup happens whenever the page
     * leaves the foreground, not only when a popup closes.
     */
    override fun onPause() {
        super.onPause()
        RingUtil.destory()
    }

    override fun onDestroy() {
        super.onDestroy()
        RingUtil.destory()
    }

    /**
     * Closes the others, then centres the window horizontally over ll_show_pop, with its bottom
     * edge on ll_show_pop's top. Example: ll_show_pop at x 100 and width 400 with a popup width of
     * 200 gives x 200, and a top of 1500 with a popup height of 300 gives y 1200. A null window
     * draws nothing.
     */
    fun showPopWindow(window: CommonPoPWindow?) {
        setDismiss()
        val showPopWindowLocation = IntArray(2)
        ll_show_pop.getLocationOnScreen(showPopWindowLocation)
        if (window != null) {
            window.showAtLocation(
                ll_show_pop, Gravity.NO_GRAVITY,
                showPopWindowLocation[0] + ll_show_pop.width / 2 - window.width / 2,
                showPopWindowLocation[1] - window.height
            )
        }
    }

    /**
     * 权限检查处理类
     *
     */
    @SuppressLint("CheckResult")
    fun checkAndRequestPermission(type: String?=null) {
        // Ring selection, ring download and saving wait for the storage permissions. If they are
        // denied, CheckPermissionConsumer asks the user, and only saving can still go on.
        val rxPermissions = RxPermissions(this)
        // requestEachCombined merges both permission answers into one Permission result.
        // CheckPermissionConsumer receives that result together with the type string.
        rxPermissions
            .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe(CheckPermissionConsumer<Permission>(this, type))
    }

    /**
     * 增加一个闹钟
     */
    fun toAddAlarm() {
        // When no day is chosen, the value is -1 if the time is still ahead today by
        // Config.getCurrentDayMinutes, and -2 otherwise. Example: 23:30 is 1410, which gives -1
        // when the current minute is 600, while 07:00 (420) gives -2.
        if (selectDays <= 0) {
            selectDays = if (hour * 60 + minute > Config.getCurrentDayMinutes()) {
                -1
            } else {
                -2
            }
        }
        // Only a new alarm advances Config.alarmId, so the next new alarm gets this id plus one in
        // initData.
        if (alarm.id == 0) Config.alarmId = selectId
        alarm.id = selectId
        alarm.timeInMinutes = hour * 60 + minute
        alarm.days = selectDays
        alarm.isEnabled = true
        alarm.label = selectLabel
        alarm.soundTitle = selectSoundTitle
        alarm.soundUri = selectSoundUri
        alarm.volume = selectProgress
        alarm.delayTimeInMinutes = selectMinute
        LogUtils.e("alarm $alarm")
        // The saved alarm becomes the template for the next new alarm's sound, volume and delay.
        Config.alarmLastConfig = alarm
        AlarmClockUtils.insertAlarm(alarm)
        editAlarmInterface?.let {
            it.edit("add_alarm")
        }
        finish()
    }

    /**
     * 获得铃声
     */
    fun getRingList() {
        // The page is loaded by RingListLoader and the title search runs on the main thread.
        // mPosition stays -1 when no title matches selectSoundTitle.
        ringListJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                RingListLoader(this@AddAlarmActivity).load()
                withContext(Dispatchers.Main) {
                    // Because of the break, the first entry whose title matches wins.
                    for ((pos,value) in columnList.withIndex()){
                        if (selectSoundTitle.equals(value?.title)){
                            mPosition = pos
                            break
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                LogUtils.e(e.toString())
            }
        }
    }

    /**
     * Used in onWindowFocusChanged to decide whether the status bar inset is added.
     */
    private fun getDensity():Float{
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.density
    }
    /**
     * 更多铃声
     */
    fun toRing() {
        // When both XCM flags are true, ToShowDialog must be confirmed before the ring is applied.
        // Otherwise the ring is applied at once.
        if (XCM.isShow&& XCM.isTagApp){
            val dialog = ToShowDialog(this)
            dialog.setSureListener(object : ToShowDialog.ToShowListener{
                override fun onSure() {
                    toRequestRing()
                }
            })
            dialog.show()
        }else{
            toRequestRing()
        }
    }

    fun toRequestRing() {
        // mAudioBean must be set here, or the !! throws. The stored URI is the local save path
        // that DownloadHelper gives for the audio URL, not the URL itself.
        selectSoundTitle= mAudioBean!!.title
        selectSoundUri= DownloadHelper.getRingSavePath(mAudioBean?.audiourl)
        tv_alarm_ring.text = mAudioBean?.title
        SetRingShowDialog(this).show()
    }

    fun getSystemRing() {
        // RingUtil gets this activity's context, and the sound list goes to SystemRingCallback.
        RingUtil.getAlarmSounds(this, SystemRingCallback(this))
    }

    /**
     * Makes sure the ring popup is built only once, on the first focus change, when rl_top and
     * ll_show_pop already have measured heights.
     */
    var isFirstFocus=true
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (isFirstFocus) {
            isFirstFocus = false
            val outRect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(outRect);
            val display = windowManager.defaultDisplay
            val heights = display.height
            // The height fills the display minus the top bar and ll_show_pop, plus the status bar
            // inset from outRect.top when density is above 2. Example: at density 3, 1920 − 150 −
            // 200 + 72 gives 1642.
            val height=heights-rl_top.height- ll_show_pop.height+if (getDensity()>2)(outRect.top)else 0
            initRingPopuWindow(height)
        }

    }

    fun downloadRing() {
        // The listener shows the progress panel and goes on to toRing when the file is on disk.
        DownloadHelper.download(mAudioBean?.audiourl, AddAlarmDownloadListener(this))
    }
}
