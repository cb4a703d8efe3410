/*
 * Response body of the feedback POST, parsed by Gson.
 */
package com.jx.dingdong.alarm.api

data class FeedbackResponse(val code: Int, val message: String?, val data: String)
