/*
 * Builds the ring-picker popup for AddAlarmActivity. It finds the popup's views and keeps several
 * of them, plus both ring adapters, on the activity. It then wires two tabs, with activity.type
 * recording which is open: 0 for the system ring list, 1 for the download list. Each real tab
 * switch calls RingUtil.destory(). The download tab loads its data through toRefreshGetData.
 * activity.from acts as the page counter: pull-to-refresh resets it and load-more raises it.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.adapter.DownloadRingAdapter
import com.jx.dingdong.alarm.adapter.SystemRingAdapter
import com.jx.dingdong.alarm.ui.alarm.util.RingUtil
import com.jx.dingdong.alarm.ui.alarm.view.CommonPoPWindow
import com.jx.dingdong.alarm.util.isInternetAvailable
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class RingPopCallback(val activity: AddAlarmActivity) : CommonPoPWindow.PopCallback {
    override fun getPopWindowChildView(view: View?) {

        val myRingLayout: LinearLayout? = view?.findViewById(R.id.my_ring_layout)
        val tvMyRing: TextView? = view?.findViewById(R.id.tv_my_ring)
        val viewMyRing: View? = view?.findViewById(R.id.view_my_ring)
        val downloadRingLayout: LinearLayout? = view?.findViewById(R.id.dowload_ring_layout)
        val tvRingDownload: TextView? = view?.findViewById(R.id.tv_ring_download)
        val viewRingDownload: View? = view?.findViewById(R.id.view_ring_download)
        val rcvSystemRing: RecyclerView? = view?.findViewById(R.id.rcv_system_ring)
        // These views go into activity fields rather than locals, so toRefreshGetData and the
        // listeners below can toggle them after this method returns.
        activity.refreshLayout = view?.findViewById(R.id.refreshLayout)
        val rcvDownloadRing: RecyclerView? = view?.findViewById(R.id.rcv_ring_download)
        activity.ll_download = view?.findViewById(R.id.ll_download)
        activity.tv_load_percent = view?.findViewById(R.id.tv_load_percent)
        activity.ll_no_network = view?.findViewById(R.id.ll_no_network)
        val tv_refresh: TextView? = view?.findViewById(R.id.tv_refresh)
        val layerPopLayout: RelativeLayout? = view?.findViewById(R.id.layer_pop_layout)


        rcvSystemRing?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // A new adapter is made each time the popup view is bound, and it replaces any adapter the
        // activity held before.
        activity.systemRingAdapter = SystemRingAdapter()
        rcvSystemRing?.adapter = activity.systemRingAdapter

        rcvDownloadRing?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        activity.downloadRingAdapter = DownloadRingAdapter()
        rcvDownloadRing?.adapter = activity.downloadRingAdapter

        myRingLayout?.setOnClickListener {
            // Clicking the tab that is already open returns early, which leaves the views, the
            // playback and type untouched.
            if (activity.type == 0) {
                return@setOnClickListener
            }
            tvMyRing?.alpha = 1f
            tvRingDownload?.alpha = 0.6f
            viewMyRing?.visibility = View.VISIBLE
            rcvSystemRing?.visibility = View.VISIBLE
            viewRingDownload?.visibility = View.INVISIBLE
            // The system tab hides both the refresh list and the no-network layout, because the
            // download tab may have left either one visible.
            activity.refreshLayout?.visibility = View.GONE
            activity.ll_no_network?.visibility = View.GONE
            layerPopLayout?.setBackgroundResource(R.drawable.bg_alarm_layer_pop_left)
            RingUtil.destory()
            activity.type = 0
        }
        // The retry button passes true, so a device that is still offline also gets a toast.
        tv_refresh?.setOnClickListener {
            toRefreshGetData(true)
        }
        downloadRingLayout?.setOnClickListener {
            if (activity.type == 1) {
                return@setOnClickListener
            }
            tvMyRing?.alpha = 0.6f
            tvRingDownload?.alpha = 1f
            viewMyRing?.visibility = View.INVISIBLE
            // Unlike the system tab, this tab leaves the visibility of refreshLayout and
            // ll_no_network to toRefreshGetData, which picks one of them by connectivity.
            rcvSystemRing?.visibility = View.GONE
            viewRingDownload?.visibility = View.VISIBLE
            layerPopLayout?.setBackgroundResource(R.drawable.bg_alarm_layer_pop_right)
            //展示数据之前先判断网络是否可用
            toRefreshGetData()
            // destory runs after the data request has been started and before type changes to 1.
            RingUtil.destory()
            activity.type = 1
        }

        activity.refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh goes back to page 0 and pauses any ring that is playing before
                // it reloads.
                activity.from = 0
                if (RingUtil.isPlaying()) {
                    RingUtil.pause()
                }
                toRefreshGetData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more raises the page by one, so the first load-more turns 0 into 1; only
                // onRefresh brings it back to 0.
                activity.from += 1
                toRefreshGetData()
            }
        })
        // The system ring list is requested as soon as the popup is bound, whatever the network
        // state.
        activity.getSystemRing()
    }

    /**
     * 刷新网络获取数据
     */
    fun toRefreshGetData(clickRefresh: Boolean? = false) {
        //此处需要判断当前网络连接是否可用，不可用显示无网络布局
        if (isInternetAvailable()) {
            // When online, the list is shown and the offline layout hidden before getRingList
            // runs. When offline it is the other way round, and a toast appears only when
            // clickRefresh is true, so a tab switch or a swipe stays silent.
            activity.refreshLayout?.visibility = View.VISIBLE
            activity.ll_no_network?.visibility = View.GONE
            activity.getRingList()
        } else {
            activity.refreshLayout?.visibility = View.GONE
            activity.ll_no_network?.visibility = View.VISIBLE
            if (clickRefresh!!) {
                Toast.makeText(activity, "请检查网络是否连接!", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
