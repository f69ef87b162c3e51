/*
 * Retrofit interface for the levels service, exposing a user's level profile and the level catalog
 * as single-result RxJava calls.
 */
package io.wondrous.sns.api.tmg.levels

import io.wondrous.sns.api.tmg.levels.model.TmgLevelCatalogResponse
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelProfileResponse

import retrofit2.http.GET
import retrofit2.http.Path

import io.reactivex.Single

interface TmgLevelsApi {

    /**
     * The userId argument fills the networkUserId path segment.
     */
    @GET("/levels/user/{networkUserId}")
    fun getUserLevel(
            @Path("networkUserId") userId: String
    ): Single<TmgUserLevelProfileResponse>


    @GET("/levels/definitions")
    fun getLevelCatalog(): Single<TmgLevelCatalogResponse>

}
