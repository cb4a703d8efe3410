/*
 * Acts on a permission result for the add-alarm screen, using the type string the caller passes.
 * When permission is granted, it resumes the matching action: opening the ring popup, adding the
 * alarm or downloading the ring. Any other type does nothing. When permission is denied, it shows
 * a reminder dialog whose open button leads to this app's system settings page.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.jx.dingdong.alarm.dialog.CancelReminderDialog

import io.reactivex.functions.Consumer;

import com.tbruyelle.rxpermissions2.Permission;

class CheckPermissionConsumer<T>(
    private val activity: AddAlarmActivity,
    private val type: String?
) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.granted) {
            when (type) {
                "selectRing" -> activity.showPopWindow(activity.mRingPopupWindow)
                "addAlarm" -> activity.toAddAlarm()
                "downloadRing" -> activity.downloadRing()
            }
        } else {
            val cancelReminderDialog =
                CancelReminderDialog(activity, "为确保闹钟正常响铃，需要您授权相应的储存权限！")
            cancelReminderDialog.openListen = object : CancelReminderDialog.Linsten{
                override fun cancel() {
                    // Dismissing the dialog lets only the add-alarm action go ahead. Ring
                    // selection and download are dropped.
                    if (type == "addAlarm") {
                        activity.toAddAlarm()
                    }
                }

                override fun open() {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", activity.packageName, null)
                    intent.data = uri
                    activity.startActivity(intent)
                }
            }
            cancelReminderDialog.show()
        }
    }
}
