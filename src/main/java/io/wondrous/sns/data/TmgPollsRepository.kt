/*
 * Wraps the polls HTTP API as reactive Singles for creating and ending polls, voting, and looking
 * up vote products. Every public call sends its errors through mapException, so callers see app
 * exceptions instead of API ones. A single in-memory product catalog is shared by
 * getProductCatalog, which fills it from the API when it is empty, and getProductByDiamonds, which
 * searches it. sendVote also pushes the balances returned by the server into SnsEconomy.
 */
package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.economy.model.TmgPollVoteProduct
import io.wondrous.sns.api.tmg.exception.TmgGuidelineViolationException
import io.wondrous.sns.api.tmg.exception.polls.TmgPollVoteException
import io.wondrous.sns.api.tmg.polls.TmgPollsApi
import io.wondrous.sns.api.tmg.polls.request.CreatePollRequest
import io.wondrous.sns.api.tmg.polls.request.SendVoteRequest
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.exception.ApiNotFoundException
import io.wondrous.sns.data.exception.GuidelineViolationException
import io.wondrous.sns.data.exception.InsufficientBalanceException
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.exception.polls.PollVotesExceededException
import io.wondrous.sns.data.model.polls.PollVoteProduct
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.updateBalances
import retrofit2.HttpException
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgPollsRepository @Inject constructor(
    private var pollsApi: TmgPollsApi,
    var converter: TmgConverter,
    var config: LegacyHostAppConfig,
    private val snsEconomy: SnsEconomy
) : PollsRepository {

    /**
     * Keyed by purchasePrice and kept in insertion order. Only parseCatalogResponse writes to it,
     * and it is never cleared, so a product with the same purchase price overwrites the earlier
     * one.
     */
    private val pollVoteCatalog = LinkedHashMap<Float, PollVoteProduct>()

    override fun createPoll(
            broadcastId: String,
            title: String,
            options: List<String>,
            diamonds: Float?,
            duration: Long?
    ): Single<Int> {
        // A new random UUID is sent with each call, and successful completion is turned into the
        // fixed value 200.
        return pollsApi.createPoll(UUID.randomUUID().toString(),
                CreatePollRequest(broadcastId, title, options, diamonds, duration))
                .toSingleDefault(200)
                .onErrorResumeNext { throwable -> Single.error(mapException(throwable)) }
    }

    override fun endPoll(pollId: String): Single<Int> {
        return pollsApi.endPoll(pollId)
                .toSingleDefault(200)
                .onErrorResumeNext { throwable -> Single.error(mapException(throwable)) }
    }

    override fun getProductByDiamonds(diamonds: Float): Single<PollVoteProduct> {
        // The lookup matches on exchangePrice, but the map is keyed by purchasePrice, so both
        // branches scan the values instead of using a key lookup.
        return if (pollVoteCatalog.isEmpty()) {
            getProductCatalog()
                    .ignoreElement()
                    .andThen(
                            Single.fromCallable {
                                // first throws NoSuchElementException when nothing matches. That
                                // exception is not an HttpException, so mapException returns it
                                // unchanged.
                                pollVoteCatalog.values.first { it
                                        .exchangePrice == diamonds }
                            })
                    .onErrorResumeNext { throwable -> Single.error(mapException(throwable)) }
        } else {
            // The elvis return leaves the whole function with an IllegalArgumentException Single,
            // and that error skips mapException.
            Single.just(
                    pollVoteCatalog.values.find { it.exchangePrice == diamonds }
                            ?: return Single.error(IllegalArgumentException(
                                    "No valid product found for $diamonds")))
        }
    }

    // Emits the cached catalog first, then the fetched one, and takes the first non-empty result
    override fun getProductCatalog(): Single<LinkedHashMap<Float, PollVoteProduct>> {
        // concat only subscribes to the API source after the cached source completes, and first
        // stops at the first non-empty map. A filled cache therefore avoids the network call, and
        // an empty fetch yields an empty map.
        return Single.concat(
            Single.just(pollVoteCatalog),
            pollsApi.getProductCatalog()
                .map { catalogResponse ->
                    parseCatalogResponse(catalogResponse)
                    // Returns the shared cache instance, not a copy.
                    pollVoteCatalog
                }
        )
            .filter { it.isNotEmpty() }
            .first(linkedMapOf())
            .onErrorResumeNext { throwable -> Single.error(mapException(throwable)) }
    }

    override fun sendVote(
            pollId: String,
            optionIndex: Int,
            productId: String
    ): Single<Int> {
        // Balances are updated before the result is mapped to 200.
        return pollsApi.sendVote(
                pollId,
                UUID.randomUUID().toString(),
                SendVoteRequest(optionIndex, productId))
                .doOnSuccess { snsEconomy.updateBalances(converter.convertCurrencies(it.balances)) }
                .map { 200 }
                .onErrorResumeNext { throwable -> Single.error(mapException(throwable)) }
    }

    /**
     * Keeps products that are free or priced in the configured gift currency. Products that fail
     * conversion are dropped.
     */
    private fun parseCatalogResponse(catalogResponse: List<TmgPollVoteProduct>) {
        catalogResponse
                .filter { it.purchase.price == 0f || it.purchase.currency == config.giftCurrency() }
                .forEach {
                    converter.convertTmgPollVoteProduct(it)
                            ?.let { product ->
                                pollVoteCatalog[product.purchasePrice] = product
                            }
                }
    }

    private fun mapException(throwable: Throwable): Throwable {
        return when (throwable) {
            is TmgGuidelineViolationException -> GuidelineViolationException()
            is TmgPollVoteException -> PollVotesExceededException()
            else -> when ((throwable as? HttpException)?.code() ?: -1) {
                402 -> InsufficientBalanceException("Not enough credits")
                404 -> ApiNotFoundException("API does not exist")
                503 -> TemporarilyUnavailableException("Polls is in maintenance")
                // The cast runs only for an HttpException, because every other type maps to -1.
                400 -> SnsException("Request failed with ${(throwable as HttpException).response()}")
                else -> throwable
            }
        }
    }
}
