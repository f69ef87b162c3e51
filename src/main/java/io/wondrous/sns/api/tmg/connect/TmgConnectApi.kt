/*
 * Declares Retrofit calls for linking the user's account to an OAuth provider: authorize fetches a
 * URL to send the user to, connect passes back the state and code as query parameters, disconnect
 * removes the link, and getConnections lists a user's linked networks.
 */
package io.wondrous.sns.api.tmg.connect

import io.wondrous.sns.api.tmg.connect.response.TmgAuthorization
import io.wondrous.sns.api.tmg.connect.response.TmgConnections

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface TmgConnectApi {

    @GET("/connect/oauth/{provider}/authorize")
    fun authorize(
            @Path("provider") provider: String
    ): Observable<TmgAuthorization>

    @GET("/connect/oauth/{provider}")
    fun connect(
            @Path("provider") provider: String,
            @Query("state") state: String,
            @Query("code") code: String
    ): Completable

    @DELETE("/connect/oauth/{provider}")
    fun disconnect(
            @Path("provider") provider: String
    ): Completable

    @GET("/connect/user/{networkUserId}")
    fun getConnections(
            @Path("networkUserId") userId: String
    ): Single<TmgConnections>
}
