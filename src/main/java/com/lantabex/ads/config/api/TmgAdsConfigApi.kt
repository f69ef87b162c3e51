/*
 * Declares the Retrofit endpoints for fetching ads config and recording experiment assignments,
 * each answered by a single RxJava Single.
 */
package com.lantabex.ads.config.api

import io.wondrous.sns.api.tmg.config.model.TmgExperimentInfo
import io.wondrous.sns.api.tmg.config.request.TmgExperimentAssignmentRequest
import io.wondrous.sns.api.tmg.config.response.ConfigWithExperiments
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

internal interface TmgAdsConfigApi {

    /**
     * A null filter, the default, is left out of the query string by Retrofit.
     */
    @GET("/config/ads")
    fun getConfigAsJson(@Query("filter") filter: String? = null): Single<ConfigWithExperiments>

    /**
     * The experiment name fills the path segment, and the assignment is recorded for the current
     * user.
     */
    @POST("/experiments/assignment/{experimentName}/user/me")
    fun recordExperimentAssignment(
        @Path("experimentName") experimentName: String,
        @Body experimentBody: TmgExperimentAssignmentRequest
    ): Single<TmgExperimentInfo>
}
