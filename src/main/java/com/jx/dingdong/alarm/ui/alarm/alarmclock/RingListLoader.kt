/*
 * Fetches one page of ring columns over Retrofit and merges it into the activity's list and
 * adapter. The activity's from field is the page offset: 0 replaces the list, any other value
 * appends to it. The refresh spinner is stopped on success and on failure, and a failure hides the
 * list and shows the no-network view. Item and set listeners are attached only after a response
 * that carries data.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.view.View
import com.jx.dingdong.alarm.api.RetrofitClient
import com.jx.dingdong.alarm.bean.ColumnListBean
import java.util.HashMap
import java.util.UUID

class RingListLoader(
        val activity: AddAlarmActivity
) {

    suspend fun load() {
        try {
            val params: HashMap<String, Any> = HashMap()
            params["a"] = "YOUR_APP_KEY"
            params["id"] = "315497"
            params["px"] = activity.from
            // Page size; a page with fewer items than this turns load-more off.
            params["ps"] = 10
            params["tc"] = UUID.randomUUID().toString().replace("-", "")
            val result = RetrofitClient(2).service.getColumnList(params)
            if (activity.from == 0) {
                activity.refreshLayout?.finishRefresh()
            } else {
                activity.refreshLayout?.finishLoadMore()
            }
            (result.data ?: return).apply {
                if (this.size < 10) {
                    activity.refreshLayout?.setEnableLoadMore(false)
                } else {
                    activity.refreshLayout?.setEnableLoadMore(true)
                }
                when (activity.from) {
                    0 -> {
                        activity.columnList = this as MutableList<ColumnListBean.Data>
                        activity.downloadRingAdapter?.setNewInstance(activity.columnList)
                    }
                    else -> {
                        activity.columnList.addAll(this as MutableList<ColumnListBean.Data>)
                        activity.downloadRingAdapter?.setList(activity.columnList)
                    }
                }
            }
            activity.downloadRingAdapter!!.setOnItemClickListener(RingItemClickListener(this))
            activity.downloadRingAdapter!!.setSetListener(RingClickListener(this))
        } catch (e: Exception) {
            if (activity.from == 0) {
                activity.refreshLayout?.finishRefresh()
            } else {
                activity.refreshLayout?.finishLoadMore()
            }
            activity.refreshLayout?.visibility = View.GONE
            activity.ll_no_network?.visibility = View.VISIBLE
        }
    }
}
