/*
 * Retrofit interface for gift bingo: start a card's game, fetch a user's ongoing card, list the
 * card catalog.
 */
package io.wondrous.sns.api.tmg.gift.bingo

import io.wondrous.sns.api.tmg.gift.bingo.response.TmgBingoCardCatalogResponse
import io.wondrous.sns.api.tmg.gift.bingo.response.TmgBingoResponse

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import io.reactivex.Single

interface TmgBingoApi {

    /**
     * The leading slash makes each path resolve from the base URL's host root, dropping any base
     * path.
     */
    @POST("/gift-bingo/game/{cardId}")
    fun startBingoCard(
            @Path("cardId") cardId: String
    ): Single<TmgBingoResponse>

    @GET("/gift-bingo/card/{userId}")
    fun getOngoingBingo(
            @Path("userId") userId: String
    ): Single<TmgBingoResponse>

    @GET("/gift-bingo/cards")
    fun getBingoCardCatalog(): Single<TmgBingoCardCatalogResponse>
}
