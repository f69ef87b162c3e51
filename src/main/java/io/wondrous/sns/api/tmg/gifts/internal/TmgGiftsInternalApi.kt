/*
 * Retrofit interface for reading and replacing favorite gifts, where the source fills the first
 * path segment; for example, live hits /live/gifts/favorites.
 */
package io.wondrous.sns.api.tmg.gifts.internal

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.gifts.response.TmgFavoriteProductsBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface TmgGiftsInternalApi {

    /**
     * The leading slash makes Retrofit resolve the path from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/{source}/gifts/favorites")
    fun getFavoriteProductSkus(
        @Path("source") source: String
    ): Single<TmgFavoriteProductsBody>

    @PUT("/{source}/gifts/favorites")
    fun updateFavoriteProductSkus(
        @Path("source") source: String,
        @Body products: TmgFavoriteProductsBody
    ): Completable
}
