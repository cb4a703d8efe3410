package app.di;

import com.jx.dingdong.alarm.repository.datasource.RemoteDataSource;

import java.util.Objects;

/**
 * Holds no field, so an instance never exposes the data source it was built with.
 */
public final class MainDatasourceHolder {
    public MainDatasourceHolder(RemoteDataSource mainDatasource) {
        // The argument is only checked for null, not stored.
        Objects.requireNonNull(mainDatasource, "mainDatasource");
    }
}
