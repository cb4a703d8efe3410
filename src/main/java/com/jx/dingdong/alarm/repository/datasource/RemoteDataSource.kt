/*
 * Sends a feedback submission through a Retrofit service and turns the reply into ResultData, with
 * feedback running requestFeedback inside safeApiCall.
 */
package com.jx.dingdong.alarm.repository.datasource

import com.jx.dingdong.alarm.api.ApiService
import com.jx.dingdong.alarm.api.RetrofitClient
import com.jx.dingdong.alarm.bean.FeedbackBean
import com.jx.dingdong.alarm.bean.base.ResultData
import com.jx.dingdong.alarm.util.safeApiCall
import java.io.IOException

class RemoteDataSource{
    suspend fun feedback(bean: FeedbackBean): ResultData<String> {
        return safeApiCall { requestFeedback(bean) }
    }

    suspend fun requestFeedback(bean: FeedbackBean): ResultData<String> {
        // A new client and service are built on every call.
        val service: ApiService = RetrofitClient(1)
            .getService()

        val response = service.getFeedResult(bean)
        // Only code 200 counts as success; any other code becomes an Error whose IOException
        // message ends with the server's message.
        return if (response.code == 200) {
            ResultData.Success(response.data)
        } else {
            ResultData.Error(IOException("Failed to get feedback${response.message}"))
        }
    }
}
