/*
 * Progress of one download. total stays -1 when the length is unknown, and getPercent then reports
 * 0; 512 of 2048 bytes gives 25.
 */
package com.common.lib.util.download

class DownloadTask(val url: String, val path: String) {
    var downloaded = 0L
    var total = -1L

    fun getPercent(): Float = if (total > 0) downloaded * 100f / total else 0f
}
