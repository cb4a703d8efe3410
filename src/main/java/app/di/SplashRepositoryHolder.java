package app.di;

import kotlin.jvm.internal.Intrinsics;
import com.jx.dingdong.alarm.repository.datasource.RemoteDataSource;

/**
 * Holds no field, so an instance never exposes the data source it was built with.
 */
public final class SplashRepositoryHolder {
    public SplashRepositoryHolder(RemoteDataSource splashRepository) {
        // The argument is only checked for null, not stored.
        Intrinsics.checkNotNullParameter(splashRepository, "splashRepository");
    }
}
