/*
 * Shows a three-item menu and one child fragment below it, switching with hide and show so each
 * child is created once and keeps its state. Menu taps and setMenuType both end in showMenu, which
 * records the visible index in current.
 */
package com.jx.dingdong.alarm.ui.home

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.adapter.MenuAdapter
import com.jx.dingdong.alarm.ui.alarm.alarmclock.AlarmClockFragment
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Menu
import com.jx.dingdong.alarm.ui.alarm.timer.TimerFragment
import com.jx.dingdong.alarm.ui.alarm.worldtime.WorldTimeFragment
import com.jx.dingdong.alarm.ui.base.BaseFragment

/** Menu of alarm list / timer / world time; the chosen one is shown below as a child fragment. */
class HomeFragment : BaseFragment() {
    /**
     * Starts at "alarm", so the alarm list appears first unless setMenuType stored another type.
     */
    private var menuType = "alarm"
    /**
     * Slots follow menu positions 0 to 2; a slot stays null until first shown.
     */
    private val fragments = arrayOfNulls<Fragment>(3)
    /**
     * -1 means nothing shown yet, so the first showMenu call never returns early.
     */
    private var current = -1

    override fun setLayoutResId() = R.layout.fragment_home

    override fun initView() {
        val menuAdapter = MenuAdapter()
        val rcv = requireView().findViewById<RecyclerView>(R.id.rcv_home_menu)
        rcv.layoutManager = GridLayoutManager(requireContext(), 3)
        rcv.adapter = menuAdapter
        menuAdapter.setNewInstance(mutableListOf(
            Menu("闹钟", R.drawable.home_menu_alarm),
            Menu("计时器", R.drawable.home_menu_timer),
            Menu("世界时间", R.drawable.home_menu_world_time)))
        // The adapter position is used as the slot index, so menu order must match the when in
        // showMenu.
        menuAdapter.setOnItemClickListener { _, _, position -> showMenu(position) }
    }

    override fun initData() {
        setMenuType(menuType)
    }

    /** "alarm" or "timer"; before the view exists the type is kept and applied in initData. */
    fun setMenuType(type: String) {
        menuType = type
        if (view == null) return
        // Other strings change nothing on screen; slot 2 is reached only by a menu tap.
        when (type) {
            "alarm" -> showMenu(0)
            "timer" -> showMenu(1)
        }
    }

    private fun showMenu(index: Int) {
        if (index == current) return
        val transaction = childFragmentManager.beginTransaction()
        // Every existing child is hidden, the target included; the show below undoes that in the
        // same transaction.
        fragments.forEach { if (it != null) transaction.hide(it) }
        val shown = fragments[index]
        if (shown == null) {
            val created = when (index) {
                0 -> AlarmClockFragment()
                1 -> TimerFragment()
                else -> WorldTimeFragment()
            }
            fragments[index] = created
            transaction.add(R.id.fl_home_content, created)
        } else {
            transaction.show(shown)
        }
        // Allowing state loss lets the switch commit after state is saved, though such a change
        // can be lost on restore.
        transaction.commitAllowingStateLoss()
        current = index
    }
}
