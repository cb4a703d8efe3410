/*
 * Koin module with four singletons; the three besides RemoteDataSource each get their constructor
 * argument resolved from the same container by get().
 */
package support.app.core.common.di

import app.di.FeedbackRepository
import app.di.MainDatasourceHolder
import app.di.SplashRepositoryHolder
import com.jx.dingdong.alarm.repository.datasource.RemoteDataSource
import org.koin.dsl.module

val appModules = module {
    single { RemoteDataSource() }
    single { FeedbackRepository(get()) }
    single { MainDatasourceHolder(get()) }
    single { SplashRepositoryHolder(get()) }
}
