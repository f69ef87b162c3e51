package io.wondrous.sns.api.tmg.inventory

import io.reactivex.Single
import io.wondrous.sns.api.tmg.inventory.response.TmgInventoryResponse
import io.wondrous.sns.api.tmg.inventory.response.TmgVipStatusResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * What users hold: products, gifts' charges, VIP tiers. Users are named by TMG user id.
 */
interface TmgInventoryApi {

    /**
     * The user's inventory; [skus], a comma-separated list, narrows it to those products, and is
     * left out when null.
     */
    @GET("/inventory/users/{userId}")
    fun getUserInventory(
        @Path("userId") userId: String,
        @Query("skus") skus: String?
    ): Single<TmgInventoryResponse>

    /**
     * The part of a user's inventory others may see (e.g. VIP tiers, badges).
     */
    @GET("/inventory/users/{userId}/public")
    fun getPublicInventory(@Path("userId") userId: String): Single<TmgInventoryResponse>

    @GET("/inventory/vip/status")
    fun getVipStatus(): Single<TmgVipStatusResponse>
}
