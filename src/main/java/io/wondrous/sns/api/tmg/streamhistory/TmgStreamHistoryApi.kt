/*
 * Retrofit interface for reading broadcast history. One call lists past broadcasts, and three
 * calls list the viewers, new fans and top gifters of a single broadcast. Every method takes a
 * limit and a nullable cursor, so a caller pages by sending back the cursor from the previous
 * response.
 */
package io.wondrous.sns.api.tmg.streamhistory

import io.wondrous.sns.api.tmg.streamhistory.response.TmgStreamHistoryResponse
import io.wondrous.sns.api.tmg.streamhistory.response.TmgStreamNewFansResponse
import io.wondrous.sns.api.tmg.streamhistory.response.TmgStreamTopGiftersResponse
import io.wondrous.sns.api.tmg.streamhistory.response.TmgStreamViewersResponse

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

interface TmgStreamHistoryApi {

    /**
     * A null cursor is omitted from the URL by Retrofit, so the request carries only the limit.
     */
    @GET("/broadcast-history/history")
    fun getStreamHistory(
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgStreamHistoryResponse>

    /**
     * The per-broadcast calls nest under /history/{broadcastId}, and Retrofit URL-encodes the id
     * into that path segment by default.
     */
    @GET("/broadcast-history/history/{broadcastId}/viewers")
    fun getStreamViewers(
        @Path("broadcastId") broadcastId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgStreamViewersResponse>

    @GET("/broadcast-history/history/{broadcastId}/new-fans")
    fun getStreamNewFans(
        @Path("broadcastId") broadcastId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgStreamNewFansResponse>

    @GET("/broadcast-history/history/{broadcastId}/top-gifters")
    fun getStreamTopGifters(
        @Path("broadcastId") broadcastId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgStreamTopGiftersResponse>
}
