/*
 * Keeps the alarm volume in step with a seek bar: each progress change is stored on the activity,
 * shown as a percent in two text views, and applied to the ring preview.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.widget.SeekBar
import android.widget.TextView
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.ui.alarm.util.RingUtil

class VolumeSeekBarListener(private val popCallback: VoicePopCallback,
                            private val tvVolume: TextView?): SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        //整体声音改为百分比
        popCallback.activity.selectProgress = progress
        tvVolume?.text = "$progress" + "%"
        var tvVoice = popCallback.activity.findViewById(R.id.tv_alarm_voice) as TextView
        tvVoice.text = "$progress" + "%"
        // A ring that is already playing just gets the new volume; otherwise selectSoundUri starts
        // playing, so any progress change can start a preview.
        if (RingUtil.isPlaying()){
            RingUtil.setVolume(progress)
        }else {
            RingUtil.play(popCallback.activity.selectSoundUri)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
