package com.jx.dingdong.alarm.ui.alarm.alarmclock

import com.jx.dingdong.alarm.adapter.DownloadRingAdapter
import com.jx.dingdong.alarm.bean.ColumnListBean

class RingClickListener(
    private val outer: RingListLoader
) : DownloadRingAdapter.Linstener {
    override fun onClick(bean: ColumnListBean.Data) {
        // The bean is stored first because downloadRing, run once permission is granted, takes no
        // argument.
        outer.activity.mAudioBean = bean
        outer.activity.checkAndRequestPermission("downloadRing")
    }
}
