/*
 * Supplies ads configuration by wrapping a Retrofit ads-config API in an adapter, handing it to a
 * config service, and passing every container the service emits through setCallbacks with TAG. The
 * API client and the service are each built lazily, on first use.
 */
package com.lantabex.ads.config.api

import com.google.gson.JsonObject
import com.selvetor.config.TmgConfigService
import com.selvetor.config.di.TmgConfigComponent
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.setCallbacks
import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.api.tmg.config.TmgConfigApi
import io.wondrous.sns.api.tmg.config.model.TmgExperimentInfo
import io.wondrous.sns.api.tmg.config.request.TmgExperimentAssignmentRequest
import io.wondrous.sns.api.tmg.config.response.ConfigWithExperiments
import io.wondrous.sns.data.config.ConfigContainer
import io.reactivex.Single
import io.reactivex.Observable

/**
 * Shared with TmgAdsLogger as the tag for its debug output.
 */
internal const val TAG = "NewTmgAdsConfig"

class NewTmgAdsConfigRepository(library: TmgApiLibrary) :
    TmgAdsConfigRepository {

    private val newAdsConfigApi: TmgAdsConfigApi by lazy {
        library.apiFactory()
            .generatorBuilder()
            .build()
            .create(TmgAdsConfigApi::class.java)
    }

    /**
     * The anonymous TmgConfigApi adapts the ads endpoints to the interface the config component
     * expects, with TmgAdsLogger as its logger.
     */
    private val adsConfigService: TmgConfigService by lazy {
        TmgConfigComponent.builder()
            .configApi(object : TmgConfigApi {
                // A failed fetch becomes an empty config with no experiments, so the service
                // receives an empty object instead of an error.
                override fun getConfigAsJson(filter: String?): Single<ConfigWithExperiments> {
                    return newAdsConfigApi.getConfigAsJson(filter)
                        .onErrorReturnItem(ConfigWithExperiments(JsonObject(), null))
                }

                override fun recordExperimentAssignment(
                    experimentName: String,
                    experimentBody: TmgExperimentAssignmentRequest
                ): Single<TmgExperimentInfo> {
                    // Unlike config fetches, errors from this call reach the service unchanged.
                    return newAdsConfigApi.recordExperimentAssignment(experimentName, experimentBody)
                }
            })
            .logger(TmgAdsLogger())
            .build()
            .service() as TmgConfigService
    }

    /**
     * Each emitted container is passed through setCallbacks with TAG before it reaches
     * subscribers.
     */
    override fun getAdsConfig(): Observable<ConfigContainer> =
        adsConfigService.getConfigContainer().map { container -> container.setCallbacks(TAG) }
}
