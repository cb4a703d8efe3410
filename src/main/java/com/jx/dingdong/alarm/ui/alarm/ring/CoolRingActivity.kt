/*
 * Shows a paged list of rings from the ring server with refresh and load-more, previews one ring
 * at a time, and saves a ring file on request. Pages load in MainScope coroutines. Page 0 replaces
 * the list and stops playback, and later pages append. Playback state lives in each item's
 * isPlaying flag and is reset on pause. Downloads go through DownloadHelper, and its callbacks are
 * moved to the UI thread before a toast is shown.
 */
package com.jx.dingdong.alarm.ui.alarm.ring

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.lib.util.download.DownloadHelper
import com.common.lib.util.download.DownloadListener
import com.common.lib.util.download.DownloadTask
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.adapter.ColumnListAdapter
import com.jx.dingdong.alarm.api.RetrofitClient
import com.jx.dingdong.alarm.bean.ColumnListBean
import com.jx.dingdong.alarm.ui.alarm.util.RingUtil
import com.jx.dingdong.alarm.ui.base.BaseActivity
import com.jx.dingdong.alarm.util.StatusBarUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The ring column, paged from the ring server: tap a row to preview, its download text saves the ring file. */
class CoolRingActivity : BaseActivity() {
    private val scope = MainScope()
    private val columnAdapter = ColumnListAdapter()
    /**
     * The adapter is given this list itself, so rows change by editing the list and calling
     * notifyDataSetChanged.
     */
    private val columnList = ArrayList<ColumnListBean.Data>()
    /**
     * Index of the last page that loaded successfully; load-more asks for page + 1.
     */
    private var page = 0
    private lateinit var refreshLayout: SmartRefreshLayout

    override fun setLayoutId() = R.layout.activity_cool_ring

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "酷炫铃声"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val rcv = findViewById<RecyclerView>(R.id.rcv_cool_ring)
        rcv.layoutManager = LinearLayoutManager(this)
        rcv.adapter = columnAdapter
        columnAdapter.setNewInstance(columnList)
        columnAdapter.setOnItemClickListener { _, _, position -> togglePlay(columnList[position]) }
        columnAdapter.setSetListener { download(it) }
        refreshLayout = findViewById(R.id.refresh_cool_ring)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) = load(0)
            override fun onLoadMore(refreshLayout: RefreshLayout) = load(page + 1)
        })
    }

    override fun initData() {
        load(0)
    }

    private fun load(px: Int) {
        scope.launch(Dispatchers.Main) {
            try {
                val params = HashMap<String, Any>()
                params["px"] = px
                params["ps"] = 10
                // A new client is built for each request, and a null data field counts as an empty
                // page.
                val data = RetrofitClient(2).service.getColumnList(params).data ?: emptyList()
                if (px == 0) {
                    RingUtil.pause()
                    columnList.clear()
                }
                // Set only after the request succeeds, so a failed load-more asks for the same
                // page again next time.
                page = px
                columnList.addAll(data)
                columnAdapter.notifyDataSetChanged()
                // A short page stops paging: 10 rows keep load-more on, and 7 rows turn it off
                // until a refresh returns a full page.
                refreshLayout.setEnableLoadMore(data.size >= 10)
            } catch (e: Exception) {
                Toast.makeText(this@CoolRingActivity, "网络连接异常！", Toast.LENGTH_SHORT).show()
            }
            // Placed outside the try, so the spinner stops whether or not the request succeeded.
            if (px == 0) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
        }
    }

    private fun togglePlay(item: ColumnListBean.Data) {
        // A row flagged as playing is paused only if the player is still running. If its sound has
        // already ended, the tap plays it again.
        if (item.isPlaying && RingUtil.isPlaying()) {
            RingUtil.pause()
            item.isPlaying = false
        } else {
            RingUtil.play(item.audiourl)
            // The identity check marks only the tapped item and clears the flag on every other
            // row.
            columnList.forEach { it.isPlaying = it === item }
        }
        columnAdapter.notifyDataSetChanged()
    }

    private fun download(item: ColumnListBean.Data) {
        DownloadHelper.download(item.audiourl, object : DownloadListener {
            override fun onAlreadyDownload() = toast("下载成功")
            override fun onPrepare(task: DownloadTask?) {}
            override fun onStart(task: DownloadTask?) {}
            override fun onDownloading(task: DownloadTask?) {}
            override fun onPause(task: DownloadTask?) {}
            override fun onCancel(task: DownloadTask?) {}
            override fun onCompleted(task: DownloadTask?) = toast("下载成功")
            override fun onError(task: DownloadTask?, errorCode: Int) = toast("下载失败")
        })
    }

    /**
     * DownloadHelper calls onCompleted and onError from its worker thread, so the toasts are
     * posted to the UI thread.
     */
    private fun toast(text: String) = runOnUiThread {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    override fun onPause() {
        super.onPause()
        RingUtil.destory()
        // Clears every flag, so no row shows as playing once playback has been stopped.
        columnList.forEach { it.isPlaying = false }
        columnAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        RingUtil.destory()
        // Cancels any page load still running, so it does not touch the views after destroy.
        scope.cancel()
    }
}
