/*
 * Callbacks for DownloadHelper.download. DownloadHelper does not call onPause or onCancel, and
 * errorCode is either an HTTP status or -1.
 */
package com.common.lib.util.download

interface DownloadListener {
    fun onAlreadyDownload()
    fun onPrepare(task: DownloadTask?)
    fun onStart(task: DownloadTask?)
    fun onDownloading(task: DownloadTask?)
    fun onPause(task: DownloadTask?)
    fun onCancel(task: DownloadTask?)
    fun onCompleted(task: DownloadTask?)
    fun onError(task: DownloadTask?, errorCode: Int)
}
