/*
 * Declares the Retrofit calls to the config service: one fetches the config, optionally narrowed
 * by a filter, and another records the phase and variant of a named experiment that the current
 * user was assigned.
 */
package io.wondrous.sns.api.tmg.config

import io.wondrous.sns.api.tmg.config.model.TmgExperimentInfo
import io.wondrous.sns.api.tmg.config.request.TmgExperimentAssignmentRequest
import io.wondrous.sns.api.tmg.config.response.ConfigWithExperiments

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

/**
 * Calls return Single, so each request yields one result or one error.
 */
interface TmgConfigApi {

    @GET("/config")
    fun getConfigAsJson(@Query("filter") filter: String? = null): Single<ConfigWithExperiments>

    /**
     * The experiment name fills the path segment, and the body carries the phase and variant ids.
     */
    @POST("/experiments/assignment/{experimentName}/user/me")
    fun recordExperimentAssignment(
            @Path("experimentName") experimentName: String,
            @Body experimentBody: TmgExperimentAssignmentRequest
    ): Single<TmgExperimentInfo>
}
