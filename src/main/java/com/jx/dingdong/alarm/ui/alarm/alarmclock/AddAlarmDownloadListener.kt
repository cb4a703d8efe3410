/*
 * Connects download-task callbacks to the add-alarm screen. Start shows the download panel.
 * Cancel, pause, error and completion hide it, and progress updates the percent label. The
 * callbacks that touch views post their work through ThreadUtils.runOnUiThread, and onPrepare only
 * logs. Both completion and an already-downloaded file end in activity.toRing.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.view.View
import android.widget.Toast

import com.jljz.ok.utils.LogUtils
import com.jljz.ok.utils.ThreadUtils
import com.jx.dingdong.alarm.util.isInternetAvailable

import com.common.lib.util.download.DownloadListener
import com.common.lib.util.download.DownloadTask

class AddAlarmDownloadListener(private val activity: AddAlarmActivity) : DownloadListener {

    override fun onAlreadyDownload() {
        LogUtils.d("download onAlreadyDownload")
        // Unlike the other callbacks, this one calls toRing directly on whatever thread invokes
        // it, without posting to the UI thread.
        activity.toRing()
    }

    override fun onCancel(task: DownloadTask?) {
        ThreadUtils.runOnUiThread(Runnable {
            LogUtils.d("download onCancel")
            activity.ll_download?.visibility = View.GONE
        })

    }

    override fun onCompleted(task: DownloadTask?) {
        ThreadUtils.runOnUiThread(Runnable {
            LogUtils.d("download onCompleted")
            activity.ll_download?.visibility = View.GONE
            activity.toRing()
        })

    }

    override fun onDownloading(task: DownloadTask?) {
        ThreadUtils.runOnUiThread(Runnable {
            LogUtils.d("download onDownloading")
            activity.tv_load_percent?.let {
                // If the percent is fractional, toInt truncates it, so 42.9 is shown as 42%.
                it.text = "${task?.getPercent()?.toInt()}%"
            }
        })

    }

    override fun onError(task: DownloadTask?, errorCode: Int) {
        ThreadUtils.runOnUiThread(Runnable {
            LogUtils.d("download onError ${errorCode}")
            // A long toast appears only when no internet connection is detected. Any other error
            // just hides the panel.
            if (!isInternetAvailable()) {
                Toast.makeText(activity, "网络连接异常！", Toast.LENGTH_LONG).show()
            }
            activity.ll_download?.visibility = View.GONE
        })

    }

    override fun onPause(task: DownloadTask?) {
        ThreadUtils.runOnUiThread(Runnable {
            LogUtils.d("download onPause")
            activity.ll_download?.visibility = View.GONE
        })

    }

    override fun onPrepare(task: DownloadTask?) {
        LogUtils.d("download onPrepare")
    }

    override fun onStart(task: DownloadTask?) {
        ThreadUtils.runOnUiThread(Runnable {
            LogUtils.d("download onStart")
            activity.ll_download?.visibility = View.VISIBLE
        })
    }
}
