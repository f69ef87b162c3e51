/*
 * Fetches a page of a streamer's spotlight details and redeems a spotlight product. Details
 * combine the API response with the assets base URL from the consumables config, using only the
 * config's first value, and the converter builds the result from both. Redeeming a spotlight
 * returns only completion or an error, and a 503 becomes TemporarilyUnavailableException.
 */
package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.live.request.UseSpotlightProductRequest
import io.wondrous.sns.api.tmg.spotlight.TmgSpotlightsApi
import io.wondrous.sns.api.tmg.spotlight.model.TmgSpotlightsDetailsResponse
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.model.spotlight.SpotlightsDetails
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

@Singleton
class TmgSpotlightsRepository @Inject constructor(
    private val api: TmgSpotlightsApi,
    private val converter: TmgConverter,
    private val configRepository: ConfigRepository
) : SpotlightsRepository {

    override fun getSpotlightsDetails(
        userId: String,
        limit: Int,
        cursor: String?
    ): Single<SpotlightsDetails> {
        // The limit and cursor are passed on for paging; a null cursor is forwarded as is.
        val details = api.getStreamerDetails(
            userId = userId,
            limit = limit,
            cursor = cursor
        )
        // firstOrError makes a Single from the config stream. If that stream completes without a
        // value, the Single fails with NoSuchElementException.
        val baseUrl = configRepository.consumablesConfig.map { it.assetsBaseUrl }.firstOrError()
        // zipWith emits only after both the details and the base URL arrive, and it fails if
        // either one fails.
        return details.zipWith(baseUrl) { details: TmgSpotlightsDetailsResponse, baseUrl: String ->
            converter.convertSpotlightsDetails(details, baseUrl)
        }.doOnError {
            // only the log tag is derived here; nothing is logged
            javaClass.simpleName.take(23)
        }
    }

    /**
     * The order id is passed as its own argument, while the product, user and broadcast ids go
     * into the request object.
     */
    override fun useSpotlight(
        orderId: String,
        productId: String,
        userId: String,
        broadcastId: String
    ): Completable {
        // The response body is ignored; callers see only completion or the error, a 503 as the
        // maintenance the use sheet tells of.
        return api.useSpotlight(
            orderId = orderId,
            request = UseSpotlightProductRequest(productId, userId, broadcastId)
        ).ignoreElement()
            .onErrorResumeNext { Completable.error(if (it is HttpException && it.code() == 503) TemporarilyUnavailableException() else it) }
    }
}
