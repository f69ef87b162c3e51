/*
 * Retrofit endpoints that read and change blocked, favorited and fan relations, each returning an
 * RxJava Single or Completable. Listing calls page by limit and cursor, and Retrofit drops any
 * query parameter passed as null.
 */
package io.wondrous.sns.api.tmg.relations.internal

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.relations.response.TmgFavoritedRelationsResponse
import io.wondrous.sns.api.tmg.relations.response.TmgRelationsResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query

internal interface RelationsApi {

    @GET("relations/blocked")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    fun getBlockedUsers(@Query("query") searchQuery: String?, @Query("createdBy") createdBy: String?, @Query("blockType") blockType: String?, @Query("orderBy") orderBy: String?, @Query("limit") limit: String?, @Query("cursor") cursor: String?): Single<TmgRelationsResponse>

    @PUT("relations/blocked")
    fun blockUsers(@Query("userIds") userIdsList: String?, @Query("expiresAt") expiresAt: Long?): Completable

    /**
     * These three DELETE calls hit one path and differ only in the filter they send: createdBy,
     * blockType or userIds.
     */
    @DELETE("relations/blocked")
    fun unblockUsersBlockedBy(@Query("createdBy") createdBy: String?): Completable

    @DELETE("relations/blocked")
    fun unblockUsersOfType(@Query("blockType") type: String?): Completable

    @DELETE("relations/blocked")
    fun unblockUsers(@Query("userIds") userIdsList: String?): Completable

    @GET("relations/favorites/list")
    fun getFavoritedUsers(@Query("searchQuery") searchQuery: String?, @Query("limit") limit: String?, @Query("cursor") cursor: String?): Single<TmgFavoritedRelationsResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not below the base
     * URL's path like the others.
     */
    @GET("/relations/favorited-by/list")
    fun getFans(@Query("searchQuery") searchQuery: String?, @Query("limit") limit: String?, @Query("cursor") cursor: String?): Single<TmgFavoritedRelationsResponse>

}
