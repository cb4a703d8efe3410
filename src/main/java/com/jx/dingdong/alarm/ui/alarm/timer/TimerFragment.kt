/*
 * Runs a single countdown timer screen whose duration is picked on a circular dial or in a
 * minute/second dialog, and lists saved timer presets in a popup grid. Every start, pause,
 * continue and stop goes through toPlayOrPause or stopTimer, which dispatch on the TimerState kept
 * in Config; the matching xxxState method redraws the dial, swaps the button layout and records
 * the new state. Ticking is done by a main-looper Handler that re-posts message 100 once a second
 * and decrements the remaining seconds until it reaches zero. Config.timerSeconds holds the dial's
 * current total, which a fresh start reads.
 */
package com.jx.dingdong.alarm.ui.alarm.timer

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jljz.ok.utils.LogUtils
import com.jljz.ok.utils.SizeUtils
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.adapter.TimerAdapter
import com.jx.dingdong.alarm.dialog.TimeSelectMinuteDialog
import com.jx.dingdong.alarm.ui.alarm.alarmclock.ReminderActivity
import com.jx.dingdong.alarm.ui.alarm.timer.bean.Timer
import com.jx.dingdong.alarm.ui.alarm.timer.bean.TimerComparator
import com.jx.dingdong.alarm.ui.alarm.timer.bean.TimerState
import com.jx.dingdong.alarm.ui.alarm.util.Config
import com.jx.dingdong.alarm.ui.alarm.util.TimeUtils
import com.jx.dingdong.alarm.ui.alarm.util.TimerLableUtils
import com.jx.dingdong.alarm.ui.alarm.view.CommonPoPWindow
import com.jx.dingdong.alarm.ui.base.BaseFragment
import com.jx.dingdong.alarm.util.RxUtils
import com.common.lib.util.widget.picker.OnTimerChangeListener
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.tab_two.*

import java.util.Collections

/**
 * Presets come from TimerLableUtils; the popup must be built by initTimerPopuWindow before
 * addTimerAdapter can fill it, though the preset list itself is refreshed without it.
 */
class TimerFragment : BaseFragment() {

    /**
     * Dial selection split into minutes and seconds; written by initTime and read when starting or
     * saving a preset.
     */
    private var minute: Int = 0
    private var second: Int = 0
    private var mTimerPopupWindow: CommonPoPWindow? = null
    private var timerAdapter: TimerAdapter? = null
    /**
     * True while the popup's edit button shows "编辑", meaning the next tap turns on delete mode.
     */
    private var isEdit = true
    private var tv_pop_edit: TextView? = null
    private var timerLabel: String = "" //计时器标签
    /**
     * When true, starting from the custom panel also saves the duration as a new preset.
     */
    private var isAddLabel: Boolean = true//添加标签
    /**
     * Backing list of the popup grid; adapter positions from the click and delete callbacks index
     * into it.
     */
    private var timerList: ArrayList<Timer> = ArrayList()
    /**
     * Seconds left in the running countdown, decremented once per handler tick.
     */
    private var time: Int = 0

    /**
     * Restores dial and button layout from Config, e.g. timerSeconds 125 gives initAngle(2, 5).
     */
    override fun initData() {
        LogUtils.e("timer initData")
        val timerSeconds = Config.timerSeconds
        initAngle(
            timerSeconds / 60,
            timerSeconds % 60
        )
        updateViewStates(Config.timerState)
    }

    override fun initView() {
        MobclickAgent.onEvent(context, "Timer")
        RxUtils.doubleClick(tv_click_zdy, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(context, "Add_Timer")
                rl_bj_or_zdy.visibility = View.GONE
                ll_zdy.visibility = View.VISIBLE
                bt_start.visibility = View.GONE
                // Deleted default presets (ids 1 and 2) are subtracted from the count. With 5
                // stored presets and neither default deleted, 5 - 1 - 1 + 1 gives the hint "计时器4".
                val readNum = if (Config.timerRead) 0 else 1
                val runNum = if (Config.timerRun) 0 else 1
                timerLabel = "计时器" + (TimerLableUtils.getTimerList().size - readNum - runNum + 1)
                et_name.hint = timerLabel
            }
        })
        RxUtils.doubleClick(tv_click_bj, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(context, "My_Timer")
                showPopWindow(mTimerPopupWindow)
            }
        })
        bt_zdy_cancel.setOnClickListener {
            rl_bj_or_zdy.visibility = View.VISIBLE
            ll_zdy.visibility = View.GONE
            bt_start.visibility = View.VISIBLE
            et_name.setText("")
        }
        tv_zdy_select.setOnClickListener {
            // The drawable shown depends on the flag before it flips: "round" appears when adding
            // is being switched off, "round_3_1" when it is switched back on.
            if (isAddLabel) {
                val nav_up = resources.getDrawable(R.drawable.round)
                nav_up.setBounds(0, 0, nav_up.minimumWidth, nav_up.minimumHeight);
                tv_zdy_select.setCompoundDrawables(nav_up, null, null, null);
                tv_zdy_select.compoundDrawablePadding = SizeUtils.dp2px(10f)
            } else {
                val nav_up = resources.getDrawable(R.drawable.round_3_1)
                nav_up.setBounds(0, 0, nav_up.minimumWidth, nav_up.minimumHeight);
                tv_zdy_select.setCompoundDrawables(nav_up, null, null, null);
                tv_zdy_select.compoundDrawablePadding = SizeUtils.dp2px(10f)
            }
            isAddLabel = !isAddLabel
        }
        RxUtils.doubleClick(ll_selected_time, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The dialog takes the current selection as total seconds and returns total
                // seconds, which are split back into minutes and seconds.
                val timeDialog =
                    TimeSelectMinuteDialog(activity!!, minute * 60 + second)
                timeDialog.setOnSelectButtonListener(object : TimeSelectMinuteDialog.OnSelectButtonListener {
                    override fun sure(time: Int) {
                        initAngle(time / 60, time % 60)
                    }
                })
                timeDialog.show()
            }
        })

        RxUtils.doubleClick(bt_start, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // A zero duration is rejected with a toast instead of starting.
                if (this@TimerFragment.minute != 0 || this@TimerFragment.second != 0) {
                    MobclickAgent.onEvent(context, "Start_Timer")
                    toPlayOrPause()
                } else {
                    Toast.makeText(activity!!, "请先设定计时时间！", Toast.LENGTH_LONG).show()
                }
            }
        })

        RxUtils.doubleClick(bt_zdy_start, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (this@TimerFragment.minute != 0 || this@TimerFragment.second != 0) {
                    if (isAddLabel) {
                        // Each saved preset gets the next id from the counter persisted in Config,
                        // which is stored before the insert.
                        val labelId = Config.timerLabelId + 1
                        Config.timerLabelId = labelId
                        TimerLableUtils.insertTimer(
                            Timer(
                                labelId,
                                timerLabel,
                                minute * 60 + second
                            )
                        )
                        // Refreshes the grid so the new preset is visible the next time the popup
                        // opens.
                        addTimerAdapter()
                    }
                    MobclickAgent.onEvent(context, "Start_Timer")
                    toPlayOrPause()
                } else {
                    Toast.makeText(activity!!, "请先设定计时时间！", Toast.LENGTH_LONG).show()
                }
            }
        })

        RxUtils.doubleClick(bt_pause, object : RxUtils.OnEvent {
            override fun onEventClick() {
                toPlayOrPause()
            }
        })
        RxUtils.doubleClick(bt_continue, object : RxUtils.OnEvent {
            override fun onEventClick() {
                toPlayOrPause()
            }
        })
        RxUtils.doubleClick(bt_stop, object : RxUtils.OnEvent {
            override fun onEventClick() {
                stopTimer()
            }
        })

        et_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Emptying the field goes back to the generated hint label.
                if ((editable?.length ?: 0) > 0) {
                    timerLabel = editable.toString()
                } else {
                    timerLabel = et_name.hint.toString()
                }
            }
        })
        initTimerPopuWindow()
    }

    /**
     * The popup's child views only exist inside this callback, so the adapter, the edit button and
     * the first list load are all set up here.
     */
    private fun initTimerPopuWindow() {
        mTimerPopupWindow =
            CommonPoPWindow(activity!!, object : CommonPoPWindow.PopCallback {
                override fun getPopWindowChildView(popWindowView: View?) {
                    val recyclerView = popWindowView?.findViewById<RecyclerView>(R.id.recycler)
                    tv_pop_edit = popWindowView?.findViewById<TextView>(R.id.tv_pop_edit)
                    // Four-column grid with vertical scrolling turned off, so every row must fit
                    // in the popup.
                    val mTimerLayoutManager = object : GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }

                    recyclerView?.layoutManager = mTimerLayoutManager
                    timerAdapter = TimerAdapter()
                    recyclerView?.adapter = timerAdapter

                    tv_pop_edit?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Toggles the adapter's delete mode and flips the button text between
                            // "取消" and "编辑".
                            if (isEdit) {
                                tv_pop_edit?.text = "取消"
                                timerAdapter?.editTimer = true
                            } else {
                                tv_pop_edit?.text = "编辑"
                                timerAdapter?.editTimer = false
                            }
                            isEdit = !isEdit
                        }
                    })
                    addTimerAdapter()
                }
            }, R.layout.pop_timer)
    }

    /**
     * Rebuilds the preset list and re-registers both adapter listeners each time it is called.
     */
    fun addTimerAdapter() {
        // Defaults with ids 1 and 2 are re-inserted unless the user deleted them, which sets
        // Config.timerRead or Config.timerRun.
        if (TimerLableUtils.getTimerWithId(1) == null && !Config.timerRead) {
            TimerLableUtils.insertTimer(Timer(1, "阅读", 30 * 60))
        }
        if (TimerLableUtils.getTimerWithId(2) == null && !Config.timerRun) {
            TimerLableUtils.insertTimer(Timer(2, "跑步", 30 * 60))
        }
        timerList.clear()
        val mlist = TimerLableUtils.getTimerList()
        // Only the last 16 stored presets are kept; with 20 entries subList(4, 20) takes entries 4
        // through 19, which are then sorted.
        if (mlist.size > 16) {
            timerList.addAll(
                mlist.subList(
                    mlist.size - 16,
                    mlist.size
                )
            )
        } else {
            // Short lists are used as returned rather than copied, so the sort below also reorders
            // that list.
            timerList = mlist
        }
        // The edit button is hidden when there is nothing to delete; a non-empty refresh also
        // leaves delete mode.
        if (timerList.size == 0) {
            if (tv_pop_edit != null)
                tv_pop_edit?.visibility = View.GONE
        } else {
            if (tv_pop_edit != null)
                tv_pop_edit?.visibility = View.VISIBLE
            tv_pop_edit?.text = "编辑"
            timerAdapter?.editTimer = false
            isEdit = true
        }

        Collections.sort(timerList, TimerComparator())
        timerAdapter?.setNewInstance(timerList)
        timerAdapter?.notifyDataSetChanged()
        timerAdapter?.setOnItemClickListener(object : OnItemClickListener {
            // Tapping a preset loads its duration onto the dial and immediately starts or toggles
            // the countdown through toPlayOrPause.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                mTimerPopupWindow?.dismiss()
                val tick = timerList[position].timerTime
                initAngle(tick / 60, tick % 60)
                toPlayOrPause()
            }
        })

        timerAdapter?.setDeleteListener(object : TimerAdapter.Linstener {
            override fun onClick(position: Int) {
                // Deleting a default preset records the deletion so addTimerAdapter will not
                // insert it again.
                if (timerList[position].id == 1) {
                    Config.setTimerRead()
                } else if (timerList[position].id == 2) {
                    Config.setTimerRun()
                }
                TimerLableUtils.deleteTimerList(timerList[position].id)
                // Removing from timerList as well keeps adapter positions in line with the storage
                // delete.
                timerList.removeAt(position)
                if (timerList.size == 0) {
                    if (tv_pop_edit != null)
                        tv_pop_edit?.visibility = View.GONE
                } else {
                    if (tv_pop_edit != null)
                        tv_pop_edit?.visibility = View.VISIBLE
                }
                timerAdapter?.notifyDataSetChanged()
            }
        })
    }


    private fun stopTimer() {
        val timerState: TimerState.Idle = TimerState.Idle
        idleState(timerState)
    }

    /**
     * Dismisses any open popup first so it is never shown twice.
     */
    private fun showPopWindow(popupWindow: CommonPoPWindow?) {
        mTimerPopupWindow?.dismiss()
        val mlocation = IntArray(2)
        ll_start.getLocationOnScreen(mlocation)
        popupWindow?.showAtLocation(
            ll_start,
            Gravity.NO_GRAVITY, mlocation[0] + ll_start.width / 2 - popupWindow!!.width / 2, //在水平方向居中显示

            mlocation[1] - popupWindow.height - SizeUtils.dp2px(158f)
        )
    }

    /**
     * Idle and Finished start from the dial total in Config.timerSeconds, Running pauses at its
     * current tick, and Paused resumes from its saved tick; Start and Finish do nothing.
     */
    private fun toPlayOrPause() {
        when (val state = Config.timerState) {
            is TimerState.Idle -> {
                // startState does not write Config.timerState; the state stays as it was until the
                // first tick one second later records Running.
                startState(TimerState.Start(Config.timerSeconds))
            }
            is TimerState.Start -> {
            }
            is TimerState.Running -> {
                pausedState(TimerState.Paused(state.tick))
            }
            is TimerState.Paused -> {
                startState(TimerState.Start(state.tick))
            }
            is TimerState.Finished -> {
                startState(TimerState.Start(Config.timerSeconds))
            }
            is TimerState.Finish -> {
            }
        }
    }

    /**
     * Converts the selection to a dial angle and re-registers the dial listener, so every redraw
     * also replaces the callback.
     */
    fun initAngle(minute: Int, second: Int) {
        val angle = TimeUtils.getMinuteFloatAngle(minute, second)
        LogUtils.e("select Angle " + angle)
        timer.setInitialTime(angle)
        timer.setOnTimerChangeListener(object : OnTimerChangeListener {
            override fun endTimeChanged(f: Float) {
                // Dragging the dial end snaps to whole minutes, because initTime is called with
                // flag false.
                initTime(f, false)
            }

            override fun onTimeInitail(f: Float) {
                initTime(f)
            }

            override fun eventCancel() {
            }
        })
    }

    /**
     * Reads the angle back as a "minutes:seconds" string; with "05:30" and flag true this shows
     * "05" and "30" and stores 330, while flag false shows "00" and stores 300.
     */
    private fun initTime(f: Float, flag: Boolean = true) {
        val timeStr = TimeUtils.getMinuteAngleToTime(f).split(":")
        minute = timeStr[0].toInt()
        second = if (flag) timeStr[1].toInt() else 0
        tv_minute.text = if (minute < 10) "0$minute" else minute.toString()
        if (flag)
            tv_secounds.text = if (second < 10) "0$second" else second.toString()
        else
            tv_secounds.text = "00"
        // Storing the total here is what later starts from Idle or Finished read as the countdown
        // length.
        Config.timerSeconds = minute * 60 + second
    }

    /**
     * Message 100 is the only tick; the handler re-posts it after each tick until the countdown
     * ends.
     */
    private val timerHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 100) {
                // Dropping any other pending tick first keeps a single tick chain even if a start
                // posted an extra message.
                removeMessages(100)
                time--
                if (time < 0) {
                    return
                }
                // Starting at 90 seconds, the first tick sets time to 89 and redraws the dial at 1
                // minute 29 seconds.
                if (time > 0) {
                    val timerState = TimerState.Running(time)
                    runningState(timerState)
                } else if (time == 0) {
                    val timerState = TimerState.Finished
                    finishState(timerState)

                    // FLAG_ACTIVITY_NEW_TASK is added because the start uses the fragment's
                    // context, which is not required to be an activity.
                    val intent = Intent(context, ReminderActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context?.startActivity(intent)
                    // The countdown is over, so no further tick is posted.
                    return
                }
                sendEmptyMessageDelayed(100, 1000)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateViewStates(currentState: TimerState) {
        when (currentState) {
            is TimerState.Idle, is TimerState.Finish, is TimerState.Finished -> {
                ll_selected_time.isEnabled = true
                ll_start.visibility = View.VISIBLE
                ll_stop.visibility = View.GONE
                timer.setScrollBtn(true)
            }
            is TimerState.Running -> {
                ll_selected_time.isEnabled = false
                ll_start.visibility = View.GONE
                ll_stop.visibility = View.VISIBLE
                bt_pause.visibility = View.VISIBLE
                bt_continue.visibility = View.GONE
                bt_stop.visibility = View.VISIBLE
                timer.setScrollBtn(false)
            }
            is TimerState.Paused -> {
                ll_selected_time.isEnabled = false
                ll_start.visibility = View.GONE
                ll_stop.visibility = View.VISIBLE
                bt_pause.visibility = View.GONE
                bt_continue.visibility = View.VISIBLE
                bt_stop.visibility = View.VISIBLE
                timer.setScrollBtn(false)
            }
        }
    }

    /**
     * Stops ticking and returns the dial to zero; removing all callbacks is what actually halts
     * the countdown.
     */
    private fun idleState(state: TimerState.Idle) {
        LogUtils.e("timer Idle")
        initAngle(0, 0)
        updateViewStates(state)
        Config.timerState = state
        timerHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The paused tick is kept in the state object so Paused can resume from it in toPlayOrPause.
     */
    private fun pausedState(state: TimerState.Paused) {
        LogUtils.e("timer Paused")
        initAngle(state.tick / 60, state.tick % 60)
        updateViewStates(state)
        Config.timerState = state
        timerHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Does not touch the handler, because the tick that called it re-posts the next one itself.
     */
    private fun runningState(state: TimerState.Running) {
        LogUtils.e("timer Running")
        initAngle(state.tick / 60, state.tick % 60)
        updateViewStates(state)
        Config.timerState = state
    }

    /**
     * The first decrement happens one second after the start, so a 60-second start shows 59 after
     * its first tick.
     */
    private fun startState(state: TimerState.Start) {
        LogUtils.e("timer Start")
        time = state.duration
        timerHandler.sendEmptyMessageDelayed(100, 1000)
    }

    /**
     * Clears pending ticks and records Finished, so the next start reads the dial total again.
     */
    private fun finishState(state: TimerState.Finished) {
        LogUtils.e("timer Finished")
        initAngle(0, 0)
        updateViewStates(state)
        Config.timerState = state
        timerHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Stopping the ticks here keeps the handler from updating views that no longer exist.
     * Resetting Config means the next initData shows a zero dial in the idle layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.e("timer onDestroyView")
        timerHandler.removeCallbacksAndMessages(null)
        Config.timerState = TimerState.Idle
        Config.timerSeconds = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.e("timer onDestroy")
    }

    /**
     * Layout whose views are reached through the synthetic tab_two imports.
     */
    override fun setLayoutResId(): Int {
        return R.layout.tab_two
    }
}
