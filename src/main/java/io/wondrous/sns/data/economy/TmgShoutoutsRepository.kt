/*
 * Reads the shoutout config and sends shoutouts through the TMG shoutout API. The converted config
 * is kept in a timed cache for 30 minutes. getShoutoutConfig reads that cache and goes to the
 * network only when it is empty, and a successful fetch refills it. sendShoutout first obtains the
 * config, because the request needs its productId, and then posts the message under a newly
 * generated ID. Both network paths turn HTTP error codes into typed exceptions, and a 400 also
 * clears the cached config.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi
import io.wondrous.sns.api.tmg.shoutouts.request.SendShoutoutRequest
import io.wondrous.sns.data.ShoutoutsRepository
import io.wondrous.sns.data.exception.ApiNotFoundException
import io.wondrous.sns.data.exception.ConnectionFailedException
import io.wondrous.sns.data.exception.MessageValidationException
import io.wondrous.sns.data.model.Shoutout
import io.wondrous.sns.data.model.ShoutoutConfig
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.repo.Cache
import io.wondrous.sns.repo.TimedCache
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

@Singleton
class TmgShoutoutsRepository @Inject constructor(

    private val shoutoutApi: TmgShoutoutApi,
    private val converter: TmgConverter,
    cacheFactory: TimedCache.Factory

) : ShoutoutsRepository {

    /**
     * The cache lifetime is passed in milliseconds: 30 minutes converts to 1,800,000 ms.
     */
    private val configCache: Cache<ShoutoutConfig> =
        cacheFactory.create(TimeUnit.MILLISECONDS.convert(TIMEOUT_MINUTES, TimeUnit.MINUTES))

    /**
     * Convert shoutout API error responses to typed exceptions.<br/>
     * 400 -> [ConnectionFailedException] (also clears the cached config)<br/>
     * 404 -> [ApiNotFoundException]<br/>
     * 451 -> [MessageValidationException]
     */
    private fun <T> (Throwable).convertResponseCodesToExceptions(): Single<T> =
        if (this !is HttpException) {
            // Failures that are not HTTP errors, such as I/O errors, pass through unchanged.
            Single.error(this)
        } else {
            when (code()) {
                400 -> {
                    // Clearing the cache makes the next getShoutoutConfig call fetch the config
                    // again instead of reusing the cached value.
                    configCache.clear()
                    Single.error(ConnectionFailedException(this))
                }
                404 -> Single.error<T>(ApiNotFoundException(this))
                451 -> Single.error<T>(MessageValidationException(this))
                else -> Single.error(this)
            }
        }

    /**
     * Only successfully converted configs are cached, and a failed fetch never writes to the
     * cache.
     */
    private fun getNetworkShoutoutConfig(): Single<ShoutoutConfig> =
        shoutoutApi.getShoutoutConfig()
            .map { converter.convertShoutoutConfig(it) }
            .doOnSuccess { configCache.put(it) }
            .onErrorResumeNext { it.convertResponseCodesToExceptions() }

    /**
     * The network request is subscribed only when the cache Maybe completes without a value.
     */
    override fun getShoutoutConfig(): Single<ShoutoutConfig> =
        configCache.asMaybe()
            .switchIfEmpty(getNetworkShoutoutConfig())

    override fun sendShoutout(message: String, broadcastId: String): Single<Shoutout> {
        // The ID is generated once per call, outside the chain, so resubscribing to the returned
        // Single reuses the same ID.
        val shoutoutId = UUID.randomUUID().toString()

        // If the config lookup fails, including with a converted error code, the shoutout is never
        // sent.
        return getShoutoutConfig()
            .flatMap { shoutoutConfig ->
                shoutoutApi.sendShoutout(
                    shoutoutId,
                    SendShoutoutRequest(message, broadcastId, shoutoutConfig.productId)
                )
                    .map { converter.convertShoutout(it) }
                    .onErrorResumeNext { it.convertResponseCodesToExceptions() }
            }
            .subscribeOn(Schedulers.io())
    }

    companion object {
        private const val TIMEOUT_MINUTES = 30L
    }
}
