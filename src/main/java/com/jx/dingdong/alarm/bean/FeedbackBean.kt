/*
 * Request body for the feedback POST; content defaults to empty.
 */
package com.jx.dingdong.alarm.bean

data class FeedbackBean(var content: String = "")
