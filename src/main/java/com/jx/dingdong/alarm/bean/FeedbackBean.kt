package com.jx.dingdong.alarm.bean

data class FeedbackBean(
    var content: String = "",
    var contact: String = "",
    var appSource: String = "",
    var appVersion: String = ""
)
