/*
 * Downloads a URL into the app's rings folder on one background thread and reports progress to a
 * DownloadListener. download answers at once with onAlreadyDownload when the target file exists.
 * Otherwise it calls onPrepare on the caller's thread and queues the transfer, and all later
 * callbacks run on the executor thread. Bytes go to a .tmp sibling, which is renamed onto the
 * final path only after the whole body has been read.
 */
package com.common.lib.util.download

import android.net.Uri
import com.jx.dingdong.alarm.app.MyApplication
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object DownloadHelper {
    /**
     * There is one worker thread, so queued downloads run one at a time in submit order.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build()
    }

    fun getRingSavePath(url: String?): String {
        // Without a last path segment, the name is the url's hash plus .mp3; a null url gives
        // 0.mp3, because hashCode on null is 0.
        val name = Uri.parse(url ?: "").lastPathSegment ?: (url.hashCode().toString() + ".mp3")
        return File(File(MyApplication.CONTEXT.filesDir, "rings"), name).absolutePath
    }

    fun download(url: String?, listener: DownloadListener) {
        val task = DownloadTask(url ?: "", getRingSavePath(url))
        val file = File(task.path)
        if (file.exists()) {
            listener.onAlreadyDownload()
            return
        }
        listener.onPrepare(task)
        executor.execute {
            val tmp = File(task.path + ".tmp")
            try {
                client.newCall(Request.Builder().url(task.url).build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        listener.onError(task, response.code())
                        return@execute
                    }
                    listener.onStart(task)
                    val body = response.body()!!
                    task.total = body.contentLength()
                    tmp.parentFile?.mkdirs()
                    body.byteStream().use { input ->
                        tmp.outputStream().use { out ->
                            val buf = ByteArray(8192)
                            while (true) {
                                val n = input.read(buf)
                                if (n < 0) break
                                out.write(buf, 0, n)
                                task.downloaded += n
                                listener.onDownloading(task)
                            }
                        }
                    }
                    if (!tmp.renameTo(file)) throw IOException("rename failed: $file")
                    listener.onCompleted(task)
                }
            } catch (e: Exception) {
                tmp.delete()
                listener.onError(task, -1)
            }
        }
    }
}
