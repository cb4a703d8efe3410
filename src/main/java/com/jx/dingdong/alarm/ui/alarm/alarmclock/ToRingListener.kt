/*
 * On a dialog click, builds an XV for the AddAlarmActivity with a position bean looked up through
 * XCM and a ToRingCallBack, then calls request; onClose reaches toRequestRing.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import com.jljz.base.XCM
import com.jljz.gd.video.XV
import com.jx.dingdong.alarm.dialog.ToShowDialog

class ToRingListener(val activity: AddAlarmActivity):ToShowDialog.Linstener {

    override fun onClick() {
        val xv = XV(
            activity,
            XCM.getPositionDetailBean(XCM.decode("pa7iP5cDBcvqYRu0yBTYnQ==")),
            true,
            ToRingCallBack(this)
        )
        xv.request()
    }
}
