package com.jx.dingdong.alarm.ui.alarm.alarmclock

import android.view.View
import android.widget.Toast

import com.jljz.ok.utils.LogUtils
import com.jljz.ok.utils.ThreadUtils
import com.jx.dingdong.alarm.util.isInternetAvailable

import u9f98u9c45u7c72u7cf4u8c9cu9c45.u9f98u9c45u7c72u7cf4u8c9cu9c45.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1.u7ac8u7229_2;
import u9f98u9c45u7c72u7cf4u8c9cu9c45.u9f98u9c45u7c72u7cf4u8c9cu9c45.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1.u9dd9u9f98_2;

/**
 * Views are touched only from inside runOnUiThread; onPrepare only logs, and onAlreadyDownload
 * calls toRing without posting.
 */
class AddAlarmDownloadListener(private val activity: AddAlarmActivity) : u9dd9u9f98_2 {

    /**
     * A ring already on disk skips the progress panel and goes straight to toRing.
     */
    override fun onAlreadyDownload() {
        LogUtils.d("download onAlreadyDownload")
        activity.toRing()
    }

    override fun onCancel(task: u7ac8u7229_2?) {
        ThreadUtils.runOnUiThread(Runnable {
            LogUtils.d("download onCancel")
            activity.ll_download?.visibility = View.GONE
        })

    }

    override fun onCompleted(task: u7ac8u7229_2?) {
        ThreadUtils.runOnUiThread(Runnable {
            LogUtils.d("download onCompleted")
            activity.ll_download?.visibility = View.GONE
            activity.toRing()
        })

    }

    override fun onDownloading(task: u7ac8u7229_2?) {
        ThreadUtils.runOnUiThread(Runnable {
            LogUtils.d("download onDownloading")
            activity.tv_load_percent?.let {
                // The progress value is truncated, not rounded: 42.9 shows as "42%".
                it.text = "${task?.竈爩()?.toInt()}%"
            }
        })

    }

    override fun onError(task: u7ac8u7229_2?, errorCode: Int) {
        ThreadUtils.runOnUiThread(Runnable {
            LogUtils.d("download onError ${errorCode}")
            // The network toast appears only when connectivity is gone; every error code hides the
            // panel.
            if (!isInternetAvailable()) {
                Toast.makeText(activity, "网络连接异常！", Toast.LENGTH_LONG).show()
            }
            activity.ll_download?.visibility = View.GONE
        })

    }

    /**
     * Pause hides the panel the same way cancel does; nothing here resumes the download.
     */
    override fun onPause(task: u7ac8u7229_2?) {
        ThreadUtils.runOnUiThread(Runnable {
            LogUtils.d("download onPause")
            activity.ll_download?.visibility = View.GONE
        })

    }

    override fun onPrepare(task: u7ac8u7229_2?) {
        LogUtils.d("download onPrepare")
    }

    override fun onStart(task: u7ac8u7229_2?) {
        ThreadUtils.runOnUiThread(Runnable {
            LogUtils.d("download onStart")
            activity.ll_download?.visibility = View.VISIBLE
        })
    }
}
