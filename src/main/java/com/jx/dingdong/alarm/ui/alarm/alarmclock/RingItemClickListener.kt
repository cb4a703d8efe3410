/*
 * Toggles preview playback for a row of the ring list. Tapping the row that is playing pauses it,
 * and any other tap plays that row's audio URL. In both cases every item's isPlaying flag is
 * rewritten, the adapter is refreshed, and the tapped position is stored so the next tap can tell
 * whether it is a repeat.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.view.View

import com.jx.dingdong.alarm.ui.alarm.util.RingUtil

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

class RingItemClickListener(
    private val outer: RingListLoader
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (RingUtil.isPlaying() && outer.activity.mPosition == position) {
            RingUtil.pause()
            for (data in outer.activity.columnList) {
                data.isPlaying = false
            }
            outer.activity.downloadRingAdapter?.notifyDataSetChanged()
        } else {
            RingUtil.play(outer.activity.columnList[position].audiourl)
            for (data in outer.activity.columnList) {
                data.isPlaying = data.id == outer.activity.columnList[position].id
            }
            outer.activity.downloadRingAdapter?.notifyDataSetChanged()
        }
        outer.activity.mPosition = position
    }
}
