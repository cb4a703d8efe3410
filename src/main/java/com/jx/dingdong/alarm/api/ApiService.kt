/*
 * Retrofit endpoints for the ring column list and for posting feedback. Both are suspend calls, so
 * callers run them inside a coroutine.
 */
package com.jx.dingdong.alarm.api

import com.jx.dingdong.alarm.bean.ColumnListBean
import com.jx.dingdong.alarm.bean.FeedbackBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiService {
    @GET("ring/column")
    suspend fun getColumnList(@QueryMap params: HashMap<String, Any>): ColumnListBean

    @POST("feedback")
    suspend fun getFeedResult(@Body bean: FeedbackBean): FeedbackResponse
}
