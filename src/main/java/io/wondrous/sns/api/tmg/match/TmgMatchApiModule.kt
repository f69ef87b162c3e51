package io.wondrous.sns.api.tmg.match

import dagger.Module
import dagger.Provides
import io.wondrous.sns.api.tmg.TmgApiFactory

/**
 * The match API, built on the shared TMG Retrofit.
 */
@Module
object TmgMatchApiModule {

    @Provides
    @JvmStatic
    fun providesMatchApi(apiFactory: TmgApiFactory): TmgMatchApi =
        apiFactory.generatorBuilder()
            .build()
            .create(TmgMatchApi::class.java)
}
