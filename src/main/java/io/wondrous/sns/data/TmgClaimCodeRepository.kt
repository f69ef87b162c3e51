/*
 * Redeems a claim code through the API and converts the response into ClaimCodeInfo using the
 * assets base URL from the first emitted live config. The API call and config read are zipped, so
 * both must succeed before anything is emitted. HTTP 404, 410 and 429 failures become domain
 * exceptions, and other errors pass through unchanged.
 */
package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.claimcode.TmgClaimCodeApi
import io.wondrous.sns.api.tmg.claimcode.model.TmgClaimCodeRequest
import io.wondrous.sns.api.tmg.claimcode.model.TmgClaimCodeResponse
import io.wondrous.sns.data.config.ClaimCodeConfig
import io.wondrous.sns.data.exception.ApiNotFoundException
import io.wondrous.sns.data.exception.claimcode.ClaimCodeNoLongerAvailableException
import io.wondrous.sns.data.model.claimcode.ClaimCodeInfo
import io.wondrous.sns.data.tmg.converter.TmgConverter
import retrofit2.HttpException
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.Single
import io.reactivex.Observable

@Singleton
class TmgClaimCodeRepository @Inject constructor(
        private val tmgConverter: TmgConverter,
        private val claimCodeApi: TmgClaimCodeApi,
        configRepository: ConfigRepository
) : ClaimCodeRepository {

    /**
     * Each subscription to claimCode subscribes to liveConfig again and takes only its first
     * value, failing if the stream completes without emitting.
     */
    private val claimCodeConfig = configRepository.liveConfig.map { it.claimCodeConfig }.firstOrError()

    private fun mapClaimCodeError(err: Throwable): Throwable {
        var mappedError = err
        if (err is HttpException) {
            when (err.code()) {
                NOT_FOUND -> {
                    mappedError = ApiNotFoundException()
                }
                // 410 and 429 map to the same exception, so callers cannot tell an already
                // redeemed code from an exceeded limit.
                ALREADY_REDEEMED,
                LIMIT_EXCEED -> {
                    mappedError = ClaimCodeNoLongerAvailableException()
                }
            }
        }
        return mappedError
    }

    override fun claimCode(codeName: String): Observable<ClaimCodeInfo> =
            claimCodeApi.claimCode(TmgClaimCodeRequest(codeName))
                    .zipWith(claimCodeConfig) { response: TmgClaimCodeResponse, config: ClaimCodeConfig ->
                        tmgConverter.convertClaimCode(response, config.assetsBaseUrl)
                    }
                    .onErrorResumeNext { err -> Single.error(mapClaimCodeError(err)) }.toObservable()

    companion object {
        private const val NOT_FOUND = 404
        private const val LIMIT_EXCEED = 429
        private const val ALREADY_REDEEMED = 410
    }

}
