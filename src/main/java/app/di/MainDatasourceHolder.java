package app.di;

import u9b1au98b1.u9b1au7ac8u9f47u7ac8u77e1u7cf4.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u9b1au8836u77e1u7cf4_2;
import com.jx.dingdong.alarm.repository.datasource.RemoteDataSource;

/**
 * Holds no field, so an instance never exposes the data source it was built with.
 */
public final class MainDatasourceHolder {
    public MainDatasourceHolder(RemoteDataSource mainDatasource) {
        // The argument is only checked for null, not stored.
        u9b1au8836u77e1u7cf4_2.籲蠶鱅矡(mainDatasource, "mainDatasource");
    }
}
