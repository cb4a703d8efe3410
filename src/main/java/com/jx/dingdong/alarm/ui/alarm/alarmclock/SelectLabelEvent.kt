/*
 * Handles the label click: it logs an analytics event, calls setDismiss, and opens an
 * EditAlarmNameDialog seeded with the current selectLabel, keeping the dialog in
 * activity.mEditAlarmNameDialog.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.text.TextUtils
import android.widget.TextView
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.dialog.EditAlarmNameDialog
import com.jx.dingdong.alarm.util.RxUtils
import com.umeng.analytics.MobclickAgent

class SelectLabelEvent(val activity: AddAlarmActivity) : RxUtils.OnEvent {
    override fun onEventClick() {
        MobclickAgent.onEvent(activity, "Select_Alarm_Label")
        activity.setDismiss()
        activity.mEditAlarmNameDialog = EditAlarmNameDialog(activity, activity.selectLabel)
        activity.mEditAlarmNameDialog?.setOnSelectButtonListener(object : EditAlarmNameDialog.OnSelectButtonListener {
            override fun sure(sure: String?) {
                // A null or empty entry keeps the previous label. In both cases tv_alarm_name is
                // rewritten with whatever selectLabel now holds.
                if (!TextUtils.isEmpty(sure)) {
                    activity.selectLabel = sure!!
                }
                var tvAlarmName = activity.findViewById(R.id.tv_alarm_name) as TextView
                tvAlarmName.text = activity.selectLabel
            }
        })
        activity.mEditAlarmNameDialog?.show()
    }
}
