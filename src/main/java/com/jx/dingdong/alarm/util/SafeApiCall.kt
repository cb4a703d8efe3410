/*
 * Runs a suspending call and returns its result, turning any thrown Exception into
 * ResultData.Error with an IOException; other exception types are wrapped keeping message and
 * cause.
 */
package com.jx.dingdong.alarm.util

import com.jx.dingdong.alarm.bean.base.ResultData
import java.io.IOException

suspend fun <T : Any> safeApiCall(call: suspend () -> ResultData<T>): ResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        ResultData.Error(if (e is IOException) e else IOException(e.message, e))
    }
}
