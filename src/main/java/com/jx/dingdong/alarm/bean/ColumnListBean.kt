/*
 * A ring column page from the server; data may be null.
 */
package com.jx.dingdong.alarm.bean

data class ColumnListBean(var data: List<Data>? = null) {
    data class Data(
        var id: String? = null,
        var title: String? = null,
        var aword: String? = null,
        var singer: String? = null,
        var duration: String? = null,
        var listencount: String? = null,
        var audiourl: String? = null
    ) {
        /**
         * Declared outside the constructor, so it is excluded from equals and copy; it marks the
         * row that is currently playing.
         */
        var isPlaying: Boolean = false
    }
}
