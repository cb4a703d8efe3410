/*
 * Receives the loaded system alarm sounds and adds a default entry built from RingtoneManager's
 * default alarm URI before appending them. It then gives the list to the adapter, marks the
 * current selection and installs the item click handler.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.media.RingtoneManager
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.AlarmSound
import java.util.ArrayList

class SystemRingCallback(val activity: AddAlarmActivity) : (ArrayList<AlarmSound>) -> Unit {

    override fun invoke(it: ArrayList<AlarmSound>) {
        activity.apply {
            systemAlarmSounds.add(AlarmSound(0, "默认铃声", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()))
            systemAlarmSounds.addAll(it)
            systemRingAdapter?.setNewInstance(systemAlarmSounds)
            systemRingAdapter?.setSelectRing(selectSoundUri)
            systemRingAdapter?.setOnItemClickListener(SystemRingItemClickListener(this@SystemRingCallback))
        }
    }
}
