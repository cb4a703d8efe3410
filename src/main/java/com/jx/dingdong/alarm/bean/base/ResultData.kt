/*
 * Holds either a value or an exception. Error extends ResultData<Nothing>, so it fits any
 * ResultData<T>.
 */
package com.jx.dingdong.alarm.bean.base

sealed class ResultData<out T> {
    data class Success<out T>(val data: T) : ResultData<T>()
    data class Error(val exception: Exception) : ResultData<Nothing>()
}
