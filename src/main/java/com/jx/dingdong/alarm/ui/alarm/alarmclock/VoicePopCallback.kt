/*
 * Fills the volume popup once its view arrives: the seek bar and percent label start from
 * AddAlarmActivity's selectProgress, so 40 shows "40%". A VolumeSeekBarListener, given this
 * callback and the label, handles later changes. A null view leaves everything unset.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.ui.alarm.view.CommonPoPWindow

class VoicePopCallback(val activity: AddAlarmActivity): CommonPoPWindow.PopCallback {
    override fun getPopWindowChildView(childAt: View?) {
        val voiceSb = childAt?.findViewById<SeekBar>(R.id.voice_sb)
        val num = childAt?.findViewById<TextView>(R.id.num)
        voiceSb?.progress = activity.selectProgress
        num?.text = "${activity.selectProgress}%"
        voiceSb?.setOnSeekBarChangeListener(VolumeSeekBarListener(this, num))
    }
}
