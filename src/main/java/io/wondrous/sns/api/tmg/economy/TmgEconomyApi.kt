package io.wondrous.sns.api.tmg.economy

import io.reactivex.Single
import io.wondrous.sns.api.tmg.economy.response.BalanceResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The user's wallet.
 */
interface TmgEconomyApi {

    /**
     * The current user's balance in [currency] (a currency code, e.g. "credits").
     */
    @GET("/economy/balances/{currency}")
    fun getBalance(@Path("currency") currency: String): Single<BalanceResponse>
}
