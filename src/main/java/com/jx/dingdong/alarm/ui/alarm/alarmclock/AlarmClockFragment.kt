/*
 * Lists the stored alarms and keeps scheduling through Config in step with them. The adapter
 * reports switch changes through alarmToggled. The add button and row taps open AddAlarmActivity
 * and pass this fragment, whose edit method reschedules or cancels and then reloads. The list is
 * reloaded from AlarmClockUtils on every resume, and an empty list at the first data load opens
 * the first-alarm guide once per fragment instance.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.adapter.AlarmListAdapter
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Alarm
import com.jx.dingdong.alarm.ui.alarm.alarmclock.interfaces.EditAlarmInterface
import com.jx.dingdong.alarm.ui.alarm.alarmclock.interfaces.ToggleAlarmInterface
import com.jx.dingdong.alarm.ui.alarm.util.AlarmClockUtils
import com.jx.dingdong.alarm.ui.alarm.util.Config
import com.jx.dingdong.alarm.ui.base.BaseFragment
import com.jx.dingdong.alarm.util.RxUtils

/** The stored alarms; toggles schedule or cancel, a row opens the editor, none stored opens the guide once. */
class AlarmClockFragment : BaseFragment(), ToggleAlarmInterface, EditAlarmInterface {
    private val alarmAdapter = AlarmListAdapter(this)
    /**
     * Kept per instance, so a recreated fragment can show the guide again when no alarm exists.
     */
    private var guideShown = false

    override fun setLayoutResId() = R.layout.fragment_alarm_clock

    override fun initView() {
        val rcv = requireView().findViewById<RecyclerView>(R.id.rcv_alarm)
        rcv.layoutManager = LinearLayoutManager(requireContext())
        rcv.adapter = alarmAdapter
        alarmAdapter.setOnItemClickListener { _, _, position ->
            AddAlarmActivity.actionStart(requireActivity(), alarmAdapter.data[position], this)
        }
        RxUtils.doubleClick(requireView().findViewById(R.id.bt_add_alarm), object : RxUtils.OnEvent {
            override fun onEventClick() {
                AddAlarmActivity.actionStart(requireActivity(), Config.createNewAlarm(), this@AlarmClockFragment)
            }
        })
    }

    override fun initData() {
        refresh()
        // The guide's result goes to the activity, so the list is refreshed in onResume instead.
        if (alarmAdapter.data.isEmpty() && !guideShown) {
            guideShown = true
            FirstAddAlarmActivity.actionStart(requireActivity(), REQUEST_CODE_FIRST_ALARM)
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        alarmAdapter.setList(AlarmClockUtils.getAlarmList())
    }

    override fun alarmToggled(alarm: Alarm) {
        AlarmClockUtils.updateAlarm(alarm)
        // The alarm is saved first; then its schedule is set or removed to match isEnabled, and
        // then the list reloads.
        if (alarm.isEnabled) Config.scheduleNextAlarm(alarm, true) else Config.cancelAlarmClock(alarm)
        refresh()
    }

    override fun edit(type: String) {
        // Only these two type strings have any effect. For add_alarm, every enabled alarm is
        // rescheduled, not just the edited one.
        if (type == "add_alarm") Config.rescheduleEnabledAlarms()
        if (type == "delete_alarm") Config.cancelAlarmClock(AddAlarmActivity.alarm)
        if (type == "add_alarm" || type == "delete_alarm") refresh()
    }

    companion object {
        const val REQUEST_CODE_FIRST_ALARM = 101
    }
}
