/*
 * Handles a tap on a system ringtone row. It marks the row as selected and shows its title in the
 * activity's ring label. It previews the sound through RingUtil and stores the title, URI and
 * position on the activity as the current choice.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.ui.alarm.util.RingUtil

class SystemRingItemClickListener(private val outer: SystemRingCallback) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        outer.activity.run {
            systemRingAdapter?.setSelectRing(systemAlarmSounds[i].uri)
            val soundTv = findViewById<TextView>(R.id.tv_alarm_ring)
            soundTv.text = systemAlarmSounds[i].title
            //播放and暂停
            if (RingUtil.isPlaying() && mSystemPosition == i) {
                RingUtil.pause()
            } else {
                RingUtil.play(systemAlarmSounds[i].uri)
            }
            selectSoundTitle = systemAlarmSounds[i].title
            selectSoundUri = systemAlarmSounds[i].uri
            mSystemPosition = i
        }
    }
}
