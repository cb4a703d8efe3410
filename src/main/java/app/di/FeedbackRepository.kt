/*
 * Passes a feedback submission to the remote data source and returns its ResultData to the caller
 * as is, whether success or error.
 */
package app.di

import com.jx.dingdong.alarm.bean.FeedbackBean
import com.jx.dingdong.alarm.bean.base.ResultData
import com.jx.dingdong.alarm.repository.datasource.RemoteDataSource

class FeedbackRepository(private val feedbackRemoteDataSource: RemoteDataSource) {
    suspend fun feedback(bean: FeedbackBean): ResultData<String> {
        val result = feedbackRemoteDataSource.feedback(bean)
        if (result is ResultData.Success) {
        }
        return result
    }

}
