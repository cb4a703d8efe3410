/*
 * Handles the delete click on AddAlarmActivity: it logs a MobclickAgent event, calls setDismiss,
 * and shows a confirmation dialog, and only that dialog's confirm callback removes the alarm.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import com.jx.dingdong.alarm.dialog.DeleteReminderDialog
import com.jx.dingdong.alarm.ui.alarm.util.AlarmClockUtils
import com.jx.dingdong.alarm.util.RxUtils
import com.umeng.analytics.MobclickAgent

class DeleteAlarmEvent(val activity: AddAlarmActivity) : RxUtils.OnEvent {
    override fun onEventClick() {
        MobclickAgent.onEvent(activity, "Delete_Alarm")
        activity.setDismiss()
        val deleteReminderDialog = DeleteReminderDialog(activity, "是否删除该闹钟")
        deleteReminderDialog.setSuListen(object : DeleteReminderDialog.Linsten {
            override fun onClick() {
                // Only on confirm, the shared AddAlarmActivity.alarm is removed, a registered
                // editAlarmInterface (if any) is told "delete_alarm", and then the activity
                // closes.
                AlarmClockUtils.deleteAlarmList(AddAlarmActivity.alarm)
                AddAlarmActivity.editAlarmInterface?.edit("delete_alarm")
                activity.finish()
            }
        })
        deleteReminderDialog.show()
    }
}
